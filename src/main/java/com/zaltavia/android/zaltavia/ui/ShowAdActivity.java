/*
 * Shows a full-screen splash ad, then hands off to MainHomeActivity. The banner arrives as JSON in
 * the launch intent and is parsed in onCreate. Each onResume loads the ad image and starts a new
 * six-second countdown, which onPause cancels. The user leaves by tapping the ad image, which
 * forwards the banner JSON, by tapping the skip button or the skip area, or when the countdown
 * ends; every path goes through goToMainActivity, which stops the timer and finishes this
 * activity.
 */
package com.zaltavia.android.zaltavia.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.HomeBannerBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import java.io.File;

public class ShowAdActivity extends AppCompatActivity {
    private static final String TAG = "ShowAdActivity";
    private Button skipButton;
    private ImageView adImage;
    private String bannerJson;
    private View clickToSkipView;
    private HomeBannerBean banner;
    private String bannerUrl;
    /**
     * A new timer is created on every onResume, so coming back from the background restarts the
     * full countdown instead of resuming it.
     */
    private SkipCountDownTimer countDownTimer;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // banner is set in onCreate, which always runs before the first onResume.
        bannerUrl = banner.banner;
        // A cached ad file under external storage is used before any network image. Otherwise a
        // banner value containing "http" is loaded as a full URL, and any other value is treated
        // as a path under the base URL, e.g. "img/ad.png" becomes ApiUrls.pHttpsBaseUrl +
        // "img/ad.png".
        if (FileUtil.isFileExist(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZaltaVia/AD")) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZaltaVia/AD");
            Glide.with(MyApplication.getContext()).load(file).into(adImage);
        } else {
            if (bannerUrl.contains("http")) {
                Glide.with(MyApplication.getContext()).load(bannerUrl).into(adImage);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + bannerUrl).into(adImage);
            }
        }
        // The countdown lasts 6000 ms with a tick every 1000 ms, and onFinish then opens the main
        // screen.
        countDownTimer = new SkipCountDownTimer(6000, 1000, skipButton);
        countDownTimer.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls must stay in this order: initViews finds the views after setContentView, and
        // bindClickListeners needs those views to be non-null.
        parseBannerFromIntent();
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the ad image forwards the banner JSON, so the main screen receives the ad
                // that was tapped.
                goToMainActivity(bannerJson);
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMainActivity(null);
            }
        });

        clickToSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToSkip();
            }
        });
    }

    private void parseBannerFromIntent() {
        bannerJson = getIntent().getStringExtra("HomeBannerBean");
        banner = GsonUtil.changeGsonToBean(bannerJson, HomeBannerBean.class);
    }

    private void initViews() {
        setContentView(R.layout.activity_show_ad);
        // From API 23 the status bar is made translucent with dark icons. Devices whose
        // Build.BRAND is exactly "Xiaomi" also get the MIUI light-mode call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏字体颜色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        skipButton = (Button) findViewById(R.id.buttonSkip);
        adImage = (ImageView) findViewById(R.id.ivAd);
        clickToSkipView = findViewById(R.id.clickToSkip);
    }

    private void goToMainActivity(@Nullable String bannerExtra) {
        Log.d(TAG, "goToMainActivity: s: " + bannerExtra);
        Intent intent = new Intent(getApplication(), MainHomeActivity.class);
        // A non-null extra is stored under "HomeBannerBeanString". Skip paths pass null, so their
        // intent carries no banner.
        if (bannerExtra != null) {
            intent.putExtra("HomeBannerBeanString", bannerExtra);
            countDownTimer.cancel();
        }
        countDownTimer.cancel();
        startActivity(intent);
        // Finishing removes the ad screen from the back stack, so Back from the main screen does
        // not return here.
        finish();
    }


    private class SkipCountDownTimer extends CountDownTimer {
        private Button button;

        public SkipCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the skip button non-clickable, so during the countdown the user can
            // only leave early through the clickToSkip area or the ad image.
            button.setClickable(false);
            // The label shows the remaining time minus one second, rounded down. The first tick at
            // about 5999 ms gives 4999 / 1000 = "4s", and a tick near 1000 ms shows "0s".
            button.setText((millisUntilFinished - 1000) / 1000 + "s 跳过");
        }

        @Override
        public void onFinish() {
            goToMainActivity(null);
        }
    }

    /**
     * Handler for the clickToSkip view; it leaves without forwarding the banner, the same as the
     * skip button.
     */
    public void clickToSkip() {
        goToMainActivity(null);
    }

}
