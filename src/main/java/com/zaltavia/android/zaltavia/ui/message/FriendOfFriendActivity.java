/*
 * Lists friends of friends in a RecyclerView, using the list that FriendChildFragment last stored,
 * read through its static getter at creation. onCreate loads that list first. initViews then sets
 * the layout, status bar style and title and shows the list, and bindListeners makes the back icon
 * finish the activity. getListFriendOfMyFriend rebuilds the adapter when a presenter attached
 * through initPresenter delivers a non-empty list.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.FriendOfFriendRecycleViewAdapter;
import com.zaltavia.android.zaltavia.data.bean.message.FriendOfMyFriendBean;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendOfMyFriendPresenter;
import com.zaltavia.android.zaltavia.view2.FriendOfFriendView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import java.util.List;

/**
 * 好友的好友
 */
public class FriendOfFriendActivity extends SlidingActivity implements View.OnClickListener,FriendOfFriendView {
    private final static String TAG = "FriendOfFriendActivity";
    private RecyclerView friendRecyclerView;
    private TextView backIcon;
    private TextView titleText;

    private FriendOfFriendRecycleViewAdapter friendAdapter;
    /**
     * The same list object that FriendChildFragment holds statically; it is empty if nothing has
     * been fetched.
     */
    private List<FriendOfMyFriendBean> friendOfFriendList;
    private FriendOfMyFriendPresenter friendOfFriendPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which displays friendOfFriendList.
        loadFriendOfFriendList();
        initViews();
        bindListeners();
    }

    private void loadFriendOfFriendList() {
        friendOfFriendList = FriendChildFragment.getFriendOfFriendList();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void bindListeners() {
        backIcon.setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_friend_of_friend);

        //设置沉侵状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, the status bar becomes translucent with dark icons; the brand
            // check applies the same light mode through a vendor-specific call.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        Typeface iconTypeface=Typeface.createFromAsset(getAssets(),"iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        titleText.setText("好友的好友");
        backIcon.setTypeface(iconTypeface);
        friendRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);

        // Shows whatever the static getter returned, including an empty list.
        showFriendOfFriend(friendOfFriendList);
    }
    private void initPresenter(){
        friendOfFriendPresenter = new FriendOfMyFriendPresenter();
        friendOfFriendPresenter.attachView(this);
        friendOfFriendPresenter.getFriendOfMyFriendRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_01_02_back:
                finish();
                break;

        }
    }


    @Override
    public void getListFriendOfMyFriend(List<FriendOfMyFriendBean> list) {
        // A non-empty reply replaces the adapter; an empty one leaves the current rows.
        if (list != null && list.size() > 0) {
            showFriendOfFriend(list);
        }
    }

    private void showFriendOfFriend(final List<FriendOfMyFriendBean> list) {
        // The list is serialized to JSON only for the debug log.
        String json = GsonUtil.createGsonString(list);
        Log.d(TAG, "getListFriendOfMyFriend: " + json);
        friendAdapter = new FriendOfFriendRecycleViewAdapter(this, list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        friendRecyclerView.setLayoutManager(manager);
        friendRecyclerView.setAdapter(friendAdapter);

    }
}
