/*
 * Shows the follow-up screen after a project has been saved, where the user can open further forms
 * for that project or pick its company size. The "projectId" extra is read once in onCreate and
 * handed unchanged to the core member, project experience and finance history screens. The size
 * choice from the action sheet is stored in selectedScale and shown in companyScaleView; the shown
 * code sends it nowhere else. Both the back icon and the save button only close the screen.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

public class ActAfterAddNewProjectActivity extends SlidingActivity {
  private RelativeLayout financeHistoryLayout;
  private RelativeLayout projectExperienceLayout;
  private RelativeLayout coreMemberLayout;
  private RelativeLayout companyScaleLayout;
  private TextView companyScaleView;
  private RelativeLayout runDataLayout;
  private Button saveButton;
  /**
   * Null until the first pick in the size sheet; afterwards it holds one of the seven labels
   * offered there.
   */
  private String selectedScale;
  private TextView backIcon;
  private TextView titleView;
  private Typeface typeface;
  /**
   * Taken from the launching intent's "projectId" extra; null if the extra is absent, and
   * forwarded in that form to every child screen.
   */
  private String projectId;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initViews must run before bindClickListeners, because the listeners are attached to views
    // that initViews looks up; in the reverse order, setOnClickListener would be called on null
    // fields.
    loadProjectId();
    initViews();
    bindClickListeners();
  }

  public void onResume() {
    super.onResume();
    // Paired with the onPause report below so the analytics library can measure how long this
    // screen is in front.
    MobclickAgent.onResume(this);
  }

  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  private void loadProjectId() {
    Intent intent = getIntent();
    projectId = intent.getStringExtra("projectId");
  }

  private void bindClickListeners() {
    backIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Saving only closes this screen; nothing here writes the scale or any other data.
        finish();
      }
    });

    companyScaleLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        new AlertView(null, null, "取消", null, new String[] { "1-10人", "11-20人", "21-50人", "51-100人",
            "101-200人", "200-500人", "500人以上" }, ActAfterAddNewProjectActivity.this, AlertView.Style.ActionSheet,
            new OnItemClickListener() {
              public void onItemClick(Object o, int position) {
                /* 记录选择结果 */
                switch (position) {
                  case 0:
                    selectedScale = "1-10人";
                    break;
                  case 1:
                    selectedScale = "11-20人";
                    break;
                  case 2:
                    selectedScale = "21-50人";
                    break;
                  case 3:
                    selectedScale = "51-100人";
                    break;
                  case 4:
                    selectedScale = "101-200人";
                    break;
                  case 5:
                    selectedScale = "200-500人";
                    break;
                  case 6:
                    selectedScale = "500人以上";
                    break;
                }
                companyScaleView.setText(selectedScale);
              }
            }).show();
      }
    });

    coreMemberLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(ActAfterAddNewProjectActivity.this, CoreMemberActivity.class);
        // Each child screen gets the same project ID, read in loadProjectId; the three listeners
        // differ only in the target class.
        intent.putExtra("projectId", projectId);
        startActivity(intent);
      }
    });

    projectExperienceLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(ActAfterAddNewProjectActivity.this, ProjectExperienceActivity.class);
        intent.putExtra("projectId", projectId);
        startActivity(intent);
      }
    });

    financeHistoryLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(ActAfterAddNewProjectActivity.this, FinanceHistoryActivity.class);
        intent.putExtra("projectId", projectId);
        startActivity(intent);
      }
    });

    runDataLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

      }
    });
  }

  private void initViews() {
    setContentView(R.layout.activity_act_after_add_new_project);
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version guard; the flag
    // switches status-bar text and icons to a dark colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      /* 状态栏字体变黑 */
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    /* 小米状态栏判断 */
    if (Build.BRAND.equals("Xiaomi")) {
      // Runs independently of the API check above, so devices matching this brand get the helper's
      // light status-bar mode on any version.
      MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
    }
    /* 标题返回按钮定义 */
    typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
    // The icon font is kept in a field so the same Typeface can be applied to the back icon and to
    // all the arrow views below, which draw their icons as font glyphs.
    backIcon = findViewById(R.id.icon_01_02_back);
    backIcon.setTypeface(typeface);
    /* 标题文字 */
    titleView = findViewById(R.id.activity_container_textview_title);
    titleView.setText("添加项目");
    /* 提交按钮 */
    saveButton = findViewById(R.id.save);
    /* run_data */
    runDataLayout = findViewById(R.id.run_data);
    TextView runDataTv = findViewById(R.id.run_data_tv);
    /* finance_history */
    financeHistoryLayout = findViewById(R.id.finance_history);
    TextView financeHistoryTv = findViewById(R.id.finance_history_tv);
    /* project_experience */
    projectExperienceLayout = findViewById(R.id.project_experience);
    TextView projectExperienceTv = findViewById(R.id.project_experience_tv);
    /* core_member */
    coreMemberLayout = findViewById(R.id.core_member);
    TextView coreMemberTv = findViewById(R.id.core_member_tv);
    /* company_scale */
    companyScaleLayout = findViewById(R.id.company_scale);
    companyScaleView = findViewById(R.id.company_scale_tv);
    /* 提示信息控件 */
    TextView tv = findViewById(R.id.tv_show_yes);
    // The newline splits the confirmation into two lines; the completion figure is fixed text, not
    // computed.
    tv.setText("保存成功\n项目完善度30%，可继续完善");
    /* 右侧箭头图标 */
    TextView financeHistoryArrow = findViewById(R.id.icon_arrow_finance_history);
    TextView projectExperienceArrow = findViewById(R.id.icon_arrow_project_experience);
    TextView coreMemberArrow = findViewById(R.id.icon_arrow_core_member);
    TextView companyScaleArrow = findViewById(R.id.icon_arrow_company_scale);
    TextView runDataArrow = findViewById(R.id.icon_arrow_run_data);
    TextView yesIcon = findViewById(R.id.icon_yes);
    /* 设置其字体样式 */
    financeHistoryArrow.setTypeface(typeface);
    projectExperienceArrow.setTypeface(typeface);
    coreMemberArrow.setTypeface(typeface);
    companyScaleArrow.setTypeface(typeface);
    runDataArrow.setTypeface(typeface);
    yesIcon.setTypeface(typeface);
    TextView companyScaleTextview = findViewById(R.id.company_scale_textview);
    TextView coreMemberTextview = findViewById(R.id.core_member_textview);
    TextView projectExperienceTextview = findViewById(R.id.project_experience_textview);
  }
}
