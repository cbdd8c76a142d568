/*
 * Lets the user type a financing amount and pick its unit from an action sheet, then hands both
 * back to the calling activity as result extras. onCreate runs initViews before bindListeners,
 * because the click handlers use the view fields that initViews assigns. Saving checks the unit
 * first and the amount second, and only when both are non-empty does it set RESULT_OK with the
 * extras "单位" and "融资金额" and finish. The analytics agent is told about each resume and pause so it
 * can time the page.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

public class SetFinanceMoneyActivity extends SlidingActivity {
    private static final String TAG = SetFinanceMoneyActivity.class.getSimpleName();

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so that each visible period of this screen is
        // recorded as one analytics session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    private Typeface iconTypeface; // iconfont字体
    private TextView backButton, titleView;//返回按钮
    private EditText moneyEditText;
    private RelativeLayout unitLayout;
    private TextView unitArrow;
    private TextView unitShow;
    private TextView saveButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because bindListeners calls setOnClickListener on fields that are still
        // null until initViews has looked them up.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        unitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four labels, in this order, are matched by index in the switch below, so any
                // change to this array has to be made in both places.
                new AlertView(null, null, "取消", null, new String[]{"万人民币", "亿人民币", "万美元", "亿美元"}, SetFinanceMoneyActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only positions 0 to 3 change the unit label. Any other position leaves
                        // unitShow unchanged, so a unit chosen earlier stays in place.
                        switch (position) {
                            case 0:
                                unitShow.setText("万人民币");
                                break;
                            case 1:
                                unitShow.setText("亿人民币");
                                break;
                            case 2:
                                unitShow.setText("万美元");
                                break;
                            case 3:
                                unitShow.setText("亿美元");
                                break;
                        }
                    }
                }).show();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The unit is read back from the label that the action sheet writes, not from a
                // separate field, so the text shown is exactly what the caller receives.
                String unitStr = unitShow.getText().toString();
                // The unit is checked before the amount, so when both are empty the user sees only
                // the unit message.
                if (!StringUtils.isEmpty(unitStr)) {
                    String moneyStr = moneyEditText.getText().toString();
                    // The amount is returned as the typed text and is not parsed here, so any
                    // number format checks are left to the caller.
                    if (!StringUtils.isEmpty(moneyStr)) {
                        Log.d(TAG, "onClick: unit: " + unitStr);
                        Log.d(TAG, "onClick: money: " + moneyStr);
                        Intent intent = new Intent();
                        intent.putExtra("单位", unitStr);
                        intent.putExtra("融资金额", moneyStr);
                        // The result is set before finish so the calling activity receives it in
                        // onActivityResult.
                        SetFinanceMoneyActivity.this.setResult(RESULT_OK, intent);
                        CommonUtil.ToastMessage(SetFinanceMoneyActivity.this, "已保存");
                        finish();
                    } else {
                        CommonUtil.ToastMessage(SetFinanceMoneyActivity.this, "金额不可为空");
                    }

                } else {
                    CommonUtil.ToastMessage(SetFinanceMoneyActivity.this, "单位不可为空");
                }

            }
        });

    }

    // 初始化view
    private void initViews() {
        // The layout has to be inflated before any findViewById call below, or every lookup would
        // return null.
        setContentView(R.layout.activity_set_finance_money);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // On this brand, a vendor-specific call is made in addition to the flags above to switch
        // the status bar to light mode.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        // 初始化View
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("融资金额");

        moneyEditText = (EditText) findViewById(R.id.money_edit_text);
        unitLayout = (RelativeLayout) findViewById(R.id.unit);
        unitArrow = (TextView) findViewById(R.id.unit_arrow);
        unitShow = (TextView) findViewById(R.id.unit_show);
        unitArrow.setTypeface(iconTypeface);
        // A shared title-bar text view is reused as the save button. It is shown, labelled and
        // coloured here.
        saveButton = (TextView) findViewById(R.id.backup_land2_i_am_a_textview);
        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setTextColor(getResources().getColor(R.color.color_dc2728));

        TextView unitTextView = (TextView) findViewById(R.id.unit_tv);
        TextView moneyTextView = (TextView) findViewById(R.id.money_tv);

    }
}
