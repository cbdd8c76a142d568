/*
 * Shows a service's title from "Title" and its HTML text from "instruction" in a WebView, with a
 * back button that closes the screen.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;

/**
 * 服务说明：产品详情里某项服务的名称和说明
 */
public class ServiceDetailActivity extends SlidingActivity {

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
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
        setContentView(R.layout.activity_service_detail);
        // The back arrow is a glyph from the icon font asset.
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        TextView backIcon = (TextView) findViewById(R.id.iconBack);
        backIcon.setTypeface(iconTypeface);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("Title"));
        // The instruction is the product's own HTML text.
        String instruction = getIntent().getStringExtra("instruction");
        ((WebView) findViewById(R.id.webView)).loadDataWithBaseURL(null, instruction == null ? "" : instruction, "text/html", "utf-8", null);
    }
}
