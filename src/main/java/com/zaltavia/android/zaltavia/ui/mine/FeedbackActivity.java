/*
 * Hosts one screen inside the shared container layout. It styles the status bar, applies the icon
 * font to the back and icon text views, and shows the title from the launching intent. For one
 * specific title it also places a FeedbackFragment in the frame layout. The back text view closes
 * the screen, and MobclickAgent is told on each resume and pause.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

public class FeedbackActivity extends SlidingActivity {

    private TextView titleView, backButton, iconView;
    private FrameLayout containerLayout;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound first, because the title step writes into titleView and the listener
        // step uses backButton.
        this.initViews();
        this.setupTitleAndFragment();
        this.initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause report below, so analytics sees each visible stretch of this
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        this.setContentView(R.layout.activity_container);
        // On API 23 and later, the status bar is made translucent and given dark icons for a light
        // background. One device brand also gets the MiuiStatusBarUtils light-mode call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FeedbackActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            FeedbackActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        Typeface iconFont = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf"); // 注入字体包
        this.titleView = (TextView) this.findViewById(R.id.activity_container_textview_title);
        this.backButton = (TextView) this.findViewById(R.id.icon_01_02_back);
        this.iconView = (TextView) this.findViewById(R.id.backup_land_i_am_a_textview);
        this.containerLayout = (FrameLayout) this.findViewById(R.id.activity_container_framelayout);
        // Both icon views draw with the bundled icon font instead of the default typeface.
        this.backButton.setTypeface(iconFont);
        this.iconView.setTypeface(iconFont);
    }

    private void setupTitleAndFragment() {
        this.title = this.getIntent().getStringExtra("Title");
        this.titleView.setText(this.title);
        // Only the title 意见反馈 loads FeedbackFragment; any other title leaves the frame layout
        // empty with only the title shown.
        switch (this.title) {
            case "意见反馈":
                FeedbackFragment feedbackFragment = new FeedbackFragment();
                this.getFragmentManager().beginTransaction().replace(R.id.activity_container_framelayout, feedbackFragment).commit();
                break;
            default:
                break;
        }
    }

    private void initListeners() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.this.finish();
            }
        });
    }
}
