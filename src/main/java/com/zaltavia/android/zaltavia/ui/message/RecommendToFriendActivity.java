/*
 * Shows the friend list as a picker by reading the three recommendation extras and handing them to
 * a new FriendListFragment placed in the container. The activity only adds the title, the back
 * button and status bar styling around it.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

/**
 * Hosts FriendListFragment, which lets the user pick a friend to receive the recommendation
 * carried in the intent extras.
 */
public class RecommendToFriendActivity extends SlidingActivity {

    /**
     * These hold the recommended user's id, avatar and name, read from the intent. They are passed
     * to the fragment constructor, which then drives the actual sending.
     */
    private String friendId;
    private String avatarUrl;
    private String username;

    private TextView backButton;
    private TextView titleView;
    private FrameLayout containerLayout;

    private Typeface iconTypeface;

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

    /**
     * readIntentExtras must run before initView, because showFriendFragment inside initView builds
     * the fragment from these fields. Missing extras reach the fragment as null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initView();
        initPresenters();
        bindListeners();
    }

    private void initPresenters() {

    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The layout must be set before findViews, and findViews before applyTypeface and
     * showFriendFragment, which use titleView, backButton and the container view.
     */
    private void initView() {
        setContentView(R.layout.activity_recommend_to_friend);
        // The light status bar flag exists only from API 23, so both window changes are limited to
        // that level and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 状态栏使用深色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        findViews();
        initTypeface();
        applyTypeface();
        showFriendFragment();
    }

    private void readIntentExtras() {
        Intent intentFromRecommendFriend = getIntent();
        friendId = intentFromRecommendFriend.getStringExtra("FriendIdToHandOn");
        avatarUrl = intentFromRecommendFriend.getStringExtra("Avatar");
        username = intentFromRecommendFriend.getStringExtra("Username");
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        containerLayout = (FrameLayout) findViewById(R.id.container);
    }

    private void initTypeface() {
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
    }

    private void applyTypeface() {
        backButton.setTypeface(iconTypeface);
    }

    /**
     * replace swaps out any fragment already in R.id.container. commit is asynchronous, so the
     * fragment attaches after onCreate returns. Because this uses getFragmentManager,
     * FriendListFragment has to be a platform Fragment.
     */
    private void showFriendFragment() {
        titleView.setText("好友");
        FriendListFragment recommendToFriendFragment = new FriendListFragment(friendId, avatarUrl, username);
        getFragmentManager().beginTransaction().replace(R.id.container, recommendToFriendFragment).commit();
    }

}
