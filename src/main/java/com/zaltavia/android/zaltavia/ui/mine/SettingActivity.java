/*
 * Hosts a screen chosen by the "Title" intent extra: it shows the extra as the header and, for the
 * settings title, loads SettingFragment into the container frame. onCreate must run initViews
 * first, since initTitleAndFragment writes to titleView and replaces into the frame that initViews
 * sets up.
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

public class SettingActivity extends SlidingActivity {

    private FrameLayout fragmentContainer;
    private TextView titleView,backIcon,backupLabel;
    /**
     * Copied from the intent; the switch below needs it non-null, as a String switch on null
     * throws NullPointerException.
     */
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initTitleAndFragment();
        setListeners();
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

    private void initTitleAndFragment() {
        title = getIntent().getStringExtra("Title");
        titleView.setText(title);
        switch (title){
            // Only this title gets a fragment; any other title leaves the container empty, with
            // just the header text.
            case "设置":
                SettingFragment fragment1 = new SettingFragment();
                // replace is committed without addToBackStack, so back does not pop the fragment;
                // the activity itself closes instead.
                getFragmentManager().beginTransaction().replace(R.id.activity_container_framelayout,fragment1).commit();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_container);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //小米手机特殊处理
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
        }
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        // backupLabel shares the icon font with the back icon, so its text renders as a glyph.
        backupLabel = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        fragmentContainer = (FrameLayout) findViewById(R.id.activity_container_framelayout);
        backIcon.setTypeface(iconTypeface);
        backupLabel.setTypeface(iconTypeface);
    }

    private void setListeners() {
        backIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) {
                SettingActivity.this.finish();
            }
        });
    }

    /**
     * Overrides the default back handling so the hardware back key only finishes the activity, the
     * same as tapping the back icon.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
