/*
 * Full-screen host for MessageFragment2: it applies the same status-bar styling as the other
 * screens, puts the fragment into the root of activity_circle, and logs a page-count event for the
 * project library list tagged with where the user came from.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AnalyticsUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

public class ProjectAndProjectSetActivity extends SlidingActivity {
    private RelativeLayout container;
    private MessageFragment2 listFragment;

    @Override
    public void onResume() {
        super.onResume();

        // Umeng session tracking, paired with onPause.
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

        // The source label from the "来源" extra is null when the caller left it out; it is only
        // passed on to the analytics event.
        String fromWhichActivity = getIntent().getStringExtra("来源");
        initViews();
        AnalyticsUtil.setCountEventPage("Page_ProjectLibraryList", fromWhichActivity);
    }

    private void initViews() {
        setContentView(R.layout.activity_circle);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0及以上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            //小米
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        container = (RelativeLayout) findViewById(R.id.activity_circle);
        listFragment = new MessageFragment2();
        // replace swaps out any fragment already in the root layout, and since this runs on every
        // onCreate, a recreated activity gets a fresh MessageFragment2.
        getFragmentManager().beginTransaction().replace(R.id.activity_circle, listFragment).commit();
    }
}
