package com.zaltavia.android.zaltavia.ui.find;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

/**
 * Form for one financing history entry with organization, money, stage and time rows; each row has
 * an arrow icon and a *_show view for its value.
 */
public class AddFinanceHistoryActivity extends SlidingActivity {
  private RelativeLayout organizationLayout;
  private RelativeLayout moneyLayout;
  private RelativeLayout stageLayout;
  private RelativeLayout timeLayout;
  private TextView timeShow;
  private TextView stageShow;
  private TextView moneyShow;
  private TextView organizationShow;
  private TextView saveButton;
  private TextView titleView;
  private TextView backIcon;
  private Typeface typeface;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initViews must run first, because bindClickListeners sets listeners on the row layouts it
    // assigns.
    initViews();
    bindClickListeners();
  }

  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  public void onPause() {
    super.onPause();
    // Pairs with MobclickAgent.onResume for Umeng session tracking.
    MobclickAgent.onPause(this);
  }

  private void bindClickListeners() {
    backIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    organizationLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });

    moneyLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });

    stageLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });

    timeLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });

  }

  private void initViews() {
    setContentView(R.layout.activity_add_finance_history);
    // The light status bar flag exists only from API 23, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      /* 状态栏字体变黑 */
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    /* 小米状态栏判断 */
    if (Build.BRAND.equals("Xiaomi")) {
      MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
    }
    /* 标题返回按钮定义 */
    typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
    backIcon = findViewById(R.id.icon_01_02_back);
    backIcon.setTypeface(typeface);
    /* 标题文字 */
    titleView = findViewById(R.id.activity_container_textview_title);
    titleView.setText("添加融资历史");
    /* 提交按钮 */
    saveButton = findViewById(R.id.backup_land_i_am_a_textview);
    saveButton.setVisibility(View.VISIBLE);
    saveButton.setText(getResources().getString(R.string.save));
    saveButton.setTextColor(getResources().getColor(R.color.color_dc2728));
    /* organization */
    organizationLayout = findViewById(R.id.organization);
    TextView organizationArrow = findViewById(R.id.organization_arrow);
    organizationShow = findViewById(R.id.organization_show);
    /* money */
    moneyLayout = findViewById(R.id.money);
    TextView moneyArrow = findViewById(R.id.money_arrow);
    moneyShow = findViewById(R.id.money_show);
    /* stage */
    stageLayout = findViewById(R.id.stage);
    TextView stageArrow = findViewById(R.id.stage_arrow);
    stageShow = findViewById(R.id.stage_show);
    /* time */
    timeLayout = findViewById(R.id.time);
    TextView timeArrow = findViewById(R.id.time_arrow);
    timeShow = findViewById(R.id.time_show);
    /* 设置字体 */
    organizationArrow.setTypeface(typeface);
    moneyArrow.setTypeface(typeface);
    stageArrow.setTypeface(typeface);
    timeArrow.setTypeface(typeface);
  }
}
