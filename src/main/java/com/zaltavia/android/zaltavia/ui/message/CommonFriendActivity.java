/*
 * Hosts a CommonFriendFragment for the friend id from the launching intent, and titles the page
 * with a count taken from the same intent. onCreate reads both extras first, because initView puts
 * the count into the title and addFragment passes the id to the fragment. The fragment fills the
 * container view through a replace transaction. The activity itself only handles the back icon and
 * the analytics lifecycle.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

public class CommonFriendActivity extends SlidingActivity {
    private TextView backButton, titleView;
    private Typeface iconTypeface;
    private RelativeLayout container;

    // data
    private String friendId;
    /**
     * Holds the fragment created in addFragment so the activity keeps a reference to it.
     */
    private CommonFriendFragment fragment;
    /**
     * Kept as the string from the intent and shown verbatim; it is never parsed as a number.
     */
    private String friendCount;

    private static final String TAG = CommonFriendActivity.class
            .getSimpleName();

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


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initView, which reads friendCount, and before addFragment, which reads
        // friendId.
        readIntent();

        initView();

        loadTypeface();
        applyTypeface();

        addFragment();

        initBackListener();
    }

    private void initBackListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFriendActivity.this.finish();
            }
        });
    }

    private void applyTypeface() {
        backButton.setTypeface(this.iconTypeface);
    }

    private void loadTypeface() {
        this.iconTypeface = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
    }

    private void addFragment() {
        this.fragment = new CommonFriendFragment(friendId);
        // Uses replace rather than add. When the activity is re-created, a fragment restored into
        // R.id.container is swapped for the new one instead of a second copy being stacked. This
        // uses the framework FragmentManager, not the support one.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void readIntent() {
        Intent intent = getIntent();
        friendId = intent.getStringExtra("FriendIdToHandOn");
        // Both extras are looked up by the literal keys written by whatever starts this screen; a
        // missing key yields null.
        friendCount = intent.getStringExtra("共同好友数量");
    }

    private void initView() {
        setContentView(R.layout.activity_common_friend);

        //此处为设置系统状态栏界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the status bar goes translucent with dark icons, which needs the
            // light-status-bar flag added in that release.
            Window window = getWindow();
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = getWindow().getDecorView();
            //Toggle the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag below
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        // This exact, case-sensitive brand match adds the vendor helper call on top of the
        // API-level setup above.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true); // 状态栏黑色字体
        }

        container = (RelativeLayout) this.findViewById(R.id.container);

        backButton = (TextView) this.findViewById(R.id.icon_01_02_back);
        titleView = (TextView) this.findViewById(R.id.activity_container_textview_title);

        // For example, the count extra "5" produces the title 共同好友 (5).
        titleView.setText("共同好友 (" + friendCount + ")");

    }
}
