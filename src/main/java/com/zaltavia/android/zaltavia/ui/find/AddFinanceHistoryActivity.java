/*
 * Each of the four rows fills one field with its own input: a text dialog for the organization
 * name, SetFinanceMoneyActivity for the amount, an action sheet for the stage and a year-month
 * picker for the date. The picked values stay in fields and labels until save, which packs them
 * into one JSON body and posts it with ApiRequester; the screen closes only after a non-null
 * answer. Rows may be skipped, so a save can send unset values: Gson writes a null String property
 * as JSON null, and stageId goes out as 0.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.picker_view.CanCancelTimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Form for one financing history entry of the project given by the "projectId" extra, with
 * organization, money, stage and time rows; each row has an arrow icon and a *_show view for its
 * value. Save adds the entry through POST project/{id}/financing.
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
  private String projectId;
  private String organization;
  private String money;
  /**
   * 0 until a stage is picked, then 1 to 11.
   */
  private int stageId;
  private String date;
  /**
   * Identifies the SetFinanceMoneyActivity result in onActivityResult; the value only has to
   * differ from other request codes used by this activity.
   */
  private static final int REQUEST_CODE_SET_MONEY = 111;
  /* 投资阶段，investStageId 为下标加一 */
  static final String[] STAGES = { "种子轮", "天使轮", "pre-A轮", "A轮", "B轮", "C轮", "D轮", "E轮", "F轮",
      "已上市", "其他" };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    projectId = getIntent().getStringExtra("projectId");
    initViews();
    bindClickListeners();
  }

  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  public void onPause() {
    super.onPause();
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
        // A fresh form view is inflated on every tap, so the field starts empty each time rather
        // than showing the saved name.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(AddFinanceHistoryActivity.this).inflate(R.layout.alertext_form, null);
        final EditText nameEdit = extView.findViewById(R.id.etName);
        nameEdit.setHint("请输入投资机构名称");
        new AlertView("投资机构", null, "取消", null, new String[] { "确定" }, AddFinanceHistoryActivity.this,
            AlertView.Style.Alert, new OnItemClickListener() {
              public void onItemClick(Object o, int position) {
                // Position 0 is the single confirm entry; blank or whitespace-only input is
                // ignored so an earlier name is kept, and the stored name is trimmed.
                if (position == 0 && nameEdit.getText().toString().trim().length() > 0) {
                  organization = nameEdit.getText().toString().trim();
                  organizationShow.setText(organization);
                }
              }
            }).addExtView(extView).show();
      }
    });

    moneyLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivityForResult(new Intent(AddFinanceHistoryActivity.this, SetFinanceMoneyActivity.class), REQUEST_CODE_SET_MONEY);
      }
    });

    stageLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        new AlertView(null, null, "取消", null, STAGES, AddFinanceHistoryActivity.this, AlertView.Style.ActionSheet,
            new OnItemClickListener() {
              public void onItemClick(Object o, int position) {
                // The bounds check skips positions outside the list; for example, picking "A轮" at
                // index 3 sets stageId to 4.
                if (position >= 0 && position < STAGES.length) {
                  stageId = position + 1;
                  stageShow.setText(STAGES[position]);
                }
              }
            }).show();
      }
    });

    timeLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        CanCancelTimePickerView timePicker = new CanCancelTimePickerView(AddFinanceHistoryActivity.this, CanCancelTimePickerView.Type.YEAR_MONTH);
        Calendar calendar = Calendar.getInstance();
        // The picker offers years from a century before the current year up to the current year,
        // opening at today's month; with cyclic off, the wheels stop at these ends.
        timePicker.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(new CanCancelTimePickerView.OnTimeSelectListener() {
          @Override public void onTimeSelect(Date selected) {
            // Formats as a four-digit year, a hyphen and a two-digit month, so any day in March of
            // a year becomes that year followed by "-03".
            date = new SimpleDateFormat("yyyy-MM").format(selected);
            timeShow.setText(date);
          }
        });
        timePicker.show();
      }
    });

    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The organization becomes an object with a "name" field that forms the only element of
        // the "insts" array.
        JsonObject inst = new JsonObject();
        inst.addProperty("name", organization);
        JsonArray insts = new JsonArray();
        insts.add(inst);
        JsonObject params = new JsonObject();
        params.add("insts", insts);
        // amount is the number-and-unit text built in onActivityResult, not a number.
        params.addProperty("amount", money);
        params.addProperty("investStageId", stageId);
        params.addProperty("date", date);
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_MessageNormalResponse(new ResponseCallbacks.NormalResponseCallback() {
          @Override public void callback(NormalResponseBean bean) {
            // A null answer (the server refused) keeps the form open.
            if (bean != null) {
              finish();
            }
          }
        });
        requester.doPostAddSingleHistoryFinanceRequest(projectId, params);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for the money request is used; a cancelled SetFinanceMoneyActivity
    // leaves the earlier amount in place.
    if (requestCode == REQUEST_CODE_SET_MONEY && resultCode == RESULT_OK) {
      // The amount and unit extras are joined with no separator, so "500" followed by the unit
      // text gives one string used for both display and the request.
      money = data.getStringExtra("融资金额") + data.getStringExtra("单位");
      moneyShow.setText(money);
    }
  }

  private void initViews() {
    setContentView(R.layout.activity_add_finance_history);
    // The status-bar set-up matches the other screens: dark status-bar icons from API 23 and the
    // helper's light mode on the checked brand.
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
    // The save action reuses a header text view, which is made visible and relabelled from string
    // and colour resources.
    saveButton.setVisibility(View.VISIBLE);
    saveButton.setText(getResources().getString(R.string.save));
    saveButton.setTextColor(getResources().getColor(R.color.color_dc2728));
    /* organization */
    organizationLayout = findViewById(R.id.organization);
    // Each row's arrow view is styled with the icon font at the end of this method, like the back
    // icon.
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
