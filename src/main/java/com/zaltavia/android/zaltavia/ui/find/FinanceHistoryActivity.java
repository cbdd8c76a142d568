package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

public class FinanceHistoryActivity extends SlidingActivity {
    private TextView backIcon;
    private TextView titleText;
    private Button addButton;
    private Typeface iconTypeface;
    private RecyclerView recycleView;
    private String projectId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectId = getIntent().getStringExtra("projectId");
        initViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();//统计时长
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void bindListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加融资历史
                Intent intent = new Intent(FinanceHistoryActivity.this, AddFinanceHistoryActivity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_core_member);
        addButton = (Button) findViewById(R.id.add);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconTypeface);
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        titleText.setText("融资历史");

        addButton.setText("添加融资历史");
    }
}
