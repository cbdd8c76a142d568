/*
 * Displays one place as text on a titled screen with a back icon. onCreate sets the status bar
 * look, wires the back icon, drawn from an icon font, to finish, and then picks by the "flag"
 * extra between the latitude and longitude passed in and the address held in AppConstants. The
 * analytics agent is told of each resume and pause.
 */
package com.zaltavia.android.zaltavia.amap;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

/**
 * Shows a place: the location of a chat location message ("flag"="1" with "lat"/"lon"), or else
 * the company's address. No map SDK is linked, so the place is shown as text.
 */
public class Amap2DActivity extends SlidingActivity {

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can time this screen; the two
        // calls need to stay balanced.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_2d);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so dark status-bar icons over the
        // translucent bar are only requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // An exact, case-sensitive match on Build.BRAND; other brands keep only the API 23 setting
        // above.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        // The back arrow is a glyph of this asset font, so the typeface has to be set for the text
        // to show as the icon.
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        TextView backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        TextView locationView = (TextView) findViewById(R.id.tv_location);

        // Calling equals on the literal sends a missing flag extra to the company-address branch
        // instead of throwing.
        if ("1".equals(getIntent().getStringExtra("flag"))) {
            titleView.setText("位置信息");
            // A missing lat or lon extra is concatenated as the text "null".
            locationView.setText("纬度：" + getIntent().getStringExtra("lat")
                    + "\n经度：" + getIntent().getStringExtra("lon"));
        } else {
            titleView.setText("公司地址");
            locationView.setText(AppConstants.companyAddress);
        }
    }
}
