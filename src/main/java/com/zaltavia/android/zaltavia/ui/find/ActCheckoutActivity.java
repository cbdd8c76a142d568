/*
 * Hosts one fragment in R.id.container, chosen by the "FragmentName" extra of the launching
 * intent, under a header titled for check-in with a back icon that closes the screen. The intent's
 * bean and ID extras are passed straight into the chosen fragment's constructor.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import java.io.Serializable;

public class ActCheckoutActivity extends SlidingActivity {
  private TextView backIcon;
  private TextView titleView;
  private FrameLayout container;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initViews sets the content view that contains R.id.container, so it has to run before
    // loadFragment replaces into that container.
    initViews();
    loadFragment();
  }

  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /* 根据FragmentName加载fragment */
  private void loadFragment() {
    Intent intent = getIntent();
    String fragmentName = intent.getStringExtra("FragmentName");
    Serializable bean = intent.getSerializableExtra("ActCheckoutBean");
    String activityID = intent.getStringExtra("ActivityID");
    String userID = intent.getStringExtra("UserID");
    String ticketID = intent.getStringExtra("TicketID");
    // A name matching neither case adds no fragment and leaves the container empty; replace also
    // drops any fragment already in the container, so a recreated activity still ends up with one.
    switch (fragmentName) {
      case "ActCheckoutFragment":
        getFragmentManager().beginTransaction()
            .replace(R.id.container, new ActCheckoutFragment(bean, userID))
            .commit();
        break;
      // This key loads ActivityAuthFragment, which gets the activity, user and ticket IDs but not
      // the bean.
      case "UCanNotCheckoutFragment":
        getFragmentManager().beginTransaction()
            .replace(R.id.container, new ActivityAuthFragment(activityID, userID, ticketID)).commit();
        break;
    }
  }

  private void initViews() {
    setContentView(R.layout.activity_act_checkout);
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
    Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
    titleView = findViewById(R.id.activity_container_textview_title);
    backIcon = findViewById(R.id.icon_01_02_back);
    backIcon.setTypeface(typeface);
    // The back listener is bound here rather than in a separate method; it only finishes the
    // activity.
    backIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    /* 设置Title */
    titleView.setText("签到");
    container = findViewById(R.id.container);
  }
}
