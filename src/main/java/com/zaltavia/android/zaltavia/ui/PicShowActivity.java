/*
 * Shows one picture full screen from the "PicURL" intent extra and closes when the picture or the
 * container around it is tapped. Addresses containing "http" are loaded as given; anything else is
 * treated as a path and prefixed with ApiUrls.IMAGE_BASE_URL. Screen visits are reported to the
 * analytics agent in onResume and onPause.
 */
package com.zaltavia.android.zaltavia.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

public class PicShowActivity extends SlidingActivity {

    private ImageView bigPic;
    private LinearLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        // bindClickListeners uses bigPic and container, which initViews assigns, so the two calls
        // must stay in this order.
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause, so the analytics agent sees when this screen becomes
        // visible and when it is hidden.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void bindClickListeners() {

        // Tapping the background container or the image itself closes the viewer.
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bigPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {

        setContentView(R.layout.activity_pic_show);

        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //设置透明状态栏,这样才能让 ContentView 向上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置状态栏字体黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.BRAND.equals("Xiaomi")) {
            //将小米手机状态栏颜色更改为黑色
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
        }
        bigPic = (ImageView) findViewById(R.id.big_pic);
        container = (LinearLayout) findViewById(R.id.container);

        String PicUrl = getIntent().getStringExtra("PicURL");

        if (PicUrl.contains("http")) {
            // 加载网络图片
            Glide.with(MyApplication.getContext()).load(PicUrl).into(bigPic);
        } else {
            // 加载服务器图片
            Glide.with(MyApplication.getContext()).load(ApiUrls.IMAGE_BASE_URL + PicUrl).into(bigPic);
        }
    }
}
