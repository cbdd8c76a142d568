package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.NewFriendRecycleViewAdapter;
import com.zaltavia.android.zaltavia.data.bean.message.FriendApplyRequestBean;
import com.zaltavia.android.zaltavia.data.bean.message.ResponseAfterFriendApplyBean;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendApplyPresenter;
import com.zaltavia.android.zaltavia.view.message.FriendApplyView2;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewFriendActivity extends SlidingActivity implements View.OnClickListener, FriendApplyView2 {
    private static final String logTag = "NewFriendActivity";

    private Typeface iconTypeface;

    private TextView backButton;
    private TextView titleView;
    private TextView actionTextView;

    private RelativeLayout searchLayout;
    private TextView searchIconView;

    private RelativeLayout cellContactLayout;
    private TextView cellIconView;

    private RecyclerView friendApplyList;
    private NewFriendRecycleViewAdapter friendApplyAdapter;

    private FriendApplyPresenter presenter;

    @Subscribe
    public void onEvent(ItemData itemData) throws Exception {
        if (itemData.getKey() != null) {
            switch (itemData.getKey()) {
                case "同意了好友申请":
                    presenter.doGetListFriendApplyRequest();
                    break;
            }
        }
    }

    @Override
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        initViews();
        setClickListeners();

        presenter = new FriendApplyPresenter();
        presenter.attachView(this);
        presenter.doGetListFriendApplyRequest();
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


    private void setClickListeners() {
        backButton.setOnClickListener(this);
        actionTextView.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        cellContactLayout.setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_new_friend);

        //沉浸式状态栏设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //手机类型
        String deviceBrand = android.os.Build.BRAND;
        //小米系统 设置状态栏颜色
        if (deviceBrand.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        actionTextView = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        actionTextView.setText(R.string.icon_07_01_);
        actionTextView.setVisibility(View.VISIBLE);
        titleView.setText("新的朋友");

        searchLayout = (RelativeLayout) findViewById(R.id.search);
        searchIconView = (TextView) findViewById(R.id.icon_search);

        cellContactLayout = (RelativeLayout) findViewById(R.id.cell_contact);
        cellIconView = (TextView) findViewById(R.id.icon_cell);

        friendApplyList = (RecyclerView) findViewById(R.id.recycle_view);


        applyIconTypefaces();
    }


    private void applyIconTypefaces() {
        actionTextView.setTypeface(iconTypeface);
        backButton.setTypeface(iconTypeface);
        searchIconView.setTypeface(iconTypeface);
        cellIconView.setTypeface(iconTypeface);

        TextView contactTextView = (TextView) findViewById(R.id.contact);
        TextView nameAndCellTextView = (TextView) findViewById(R.id.nameAndCell);
        TextView cellTextView = (TextView) findViewById(R.id.cell);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_01_02_back:
                finish();
                break;
            case R.id.search:
                startActivity(new Intent(NewFriendActivity.this, SearchActivity.class));
                break;
            case R.id.cell_contact:
                startActivity(new Intent(NewFriendActivity.this, CellContactAndWeChatContactActivity.class));
                break;
            case R.id.backup_land_i_am_a_textview:
                startActivity(new Intent(NewFriendActivity.this, CellContactAndWeChatContactActivity.class));
                break;
        }
    }

    @Override
    public void getListFriendApply(final List<FriendApplyRequestBean> friendApplies) {
        if (friendApplies != null) {
            if (friendApplies.size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(NewFriendActivity.this);
                friendApplyAdapter = new NewFriendRecycleViewAdapter(NewFriendActivity.this, friendApplies);
                friendApplyList.setLayoutManager(layoutManager);
                friendApplyList.setAdapter(friendApplyAdapter);
                friendApplyAdapter.setOnItemClickListener(new NewFriendRecycleViewAdapter.FriendItemListener() {
                    @Override
                    public void onClick(int pos) {
                    }

                    @Override
                    public void onButtonClick(int pos) {
                        Intent intent = new Intent(NewFriendActivity.this, BeforeGetChatActivity.class);
                        intent.putExtra("friendId", friendApplies.get(pos).userId);
                        intent.putExtra("flag", "单独带有friendId");
                        intent.putExtra("applyId用于同意好友申请", friendApplies.get(pos).id);
                        NewFriendActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onLongClick(int pos) {
                    }
                });
            } else {
                friendApplyList.setAdapter(null);
            }
        }
    }

    @Override
    public void getInfoAfterAcceptToBeFriend(ResponseAfterFriendApplyBean bean) {
        Log.d(logTag, "getInfoAfterAcceptToBeFriend: " + GsonUtil.createGsonString(bean));
        if (bean.message.equals("添加好友成功")) {
            EventBus.getDefault().post(new ItemData("好友列表更新"));
        }
    }
}
