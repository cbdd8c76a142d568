/*
 * Shows the current user's friends so one can be chosen as a core member of the project named by
 * the "projectId" extra. The activity attaches itself to a FriendListPresenter as its
 * FriendListView and asks for the friend list; the answer arrives through getFriendList, which
 * builds the adapter and wires up the alphabetic fast-scroll bar. The request goes out in
 * initPresenter before initViews runs, so showFriendList depends on the answer arriving after
 * onCreate returns, when contactList and alphabeticBar are set.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.FriendListAdapter;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendListPresenter;
import com.zaltavia.android.zaltavia.view.message.FriendListView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.QuickAlphabeticBar;

import java.util.List;

public class AddCoreMemberActivity extends SlidingActivity implements FriendListView {
  /**
   * Log tag, the class's simple name.
   */
  private static final String TAG = AddCoreMemberActivity.class.getSimpleName();
  /* 标题控件 */
  private TextView titleView;
  private TextView backIcon;
  private Typeface typeface;
  /* 1、获取好友列表，显示列表 */
  private ListView contactList;
  /**
   * Replaced by a new adapter on each friend-list answer.
   */
  private FriendListAdapter adapter;

  /* 项目ID */
  private String projectId;

  /* 字母快速索引栏 */
  private QuickAlphabeticBar alphabeticBar;

  /* 好友列表接口 */
  private FriendListPresenter presenter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadProjectId();
    initPresenter();
    initViews();
    bindListeners();
  }

  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /* 获取项目ID */
  private void loadProjectId() {
    Intent intent = getIntent();
    projectId = intent.getStringExtra("projectId");
  }


  /* 加载接口 */
  private void initPresenter() {
    presenter = new FriendListPresenter();
    // The view is attached before the request is sent so the presenter has a target for
    // getFriendList.
    presenter.attachView(this);
    presenter.doGetListFriendRequest();
  }

  private void bindListeners() {
    backIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  private void initViews() {
    setContentView(R.layout.activity_add_core_member);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      /* 状态栏字体变黑 */
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    /* 小米状态栏判断 */
    if (Build.BRAND.equals("Xiaomi")) {
      MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
    }
    /* 标题返回按钮定义 */
    typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
    backIcon = findViewById(R.id.icon_01_02_back);
    backIcon.setTypeface(typeface);
    /* title */
    titleView = findViewById(R.id.activity_container_textview_title);
    titleView.setText("好友");
    /* 好友列表 */
    contactList = findViewById(R.id.contact_list);
    alphabeticBar = findViewById(R.id.fast_scroller);
  }

  /* 显示好友列表 */
  private void showFriendList(List<FriendBean> o) {
    // Besides the list, the adapter receives the alphabetic bar, a fixed label string and
    // projectId; its last two arguments are null.
    adapter = new FriendListAdapter(AddCoreMemberActivity.this, o, alphabeticBar, "添加核心成员", projectId, null, null);
    contactList.setAdapter(adapter);
    alphabeticBar.init(AddCoreMemberActivity.this);
    alphabeticBar.setListView(contactList);
    // getHeight is 0 if the bar has not been laid out yet, so the value passed depends on layout
    // having finished by the time the answer arrives.
    alphabeticBar.setHight(alphabeticBar.getHeight());
    alphabeticBar.setVisibility(View.VISIBLE);
    contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      }
    });
  }

  @Override
  public void getFriendList(List<FriendBean> friendList) {
    Log.d(TAG, "getFriendList: List<FriendBean> : " + friendList);
    /* get friend list */
    if (friendList != null) {
      showFriendList(friendList);
    }
  }
}
