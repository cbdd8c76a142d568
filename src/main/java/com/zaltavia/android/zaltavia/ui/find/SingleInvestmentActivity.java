/*
 * Lets the user enter a per-investment amount range as a minimum and a maximum, and saves it as
 * text such as "10~50万元". Saving validates the two fields, builds amountRange, stores it in
 * AppPrefs under "单笔投资" and returns result code 201 with a "sign" extra. The value itself reaches
 * the caller only through AppPrefs. onCreate builds the views before binding listeners, because
 * the handlers use those fields.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

public class SingleInvestmentActivity extends SlidingActivity {

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    private Typeface iconTypeface; // iconfont字体
    private TextView backButton, titleView;//返回按钮
    private EditText bigMoney, smallMoney;
    private TextView saveButton;
    /**
     * Set by the save handler just before saveAndFinish, which reads it, so it must be assigned
     * before that call.
     */
    private String amountRange;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        readIntent();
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

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Long.valueOf throws on text that is not a whole number or is beyond the long
                // range, such as "1.5". Those cases end in the "输入的金额有误！" message.
                try {
                    String smallString = smallMoney.getText().toString();
                    String bigString = bigMoney.getText().toString();
                    if (!StringUtils.isEmpty(smallString) && !StringUtils.isEmpty(bigString)) {
                        Long lSmall = Long.valueOf(smallString);
                        Long lBig = Long.valueOf(bigString);
                        // Equal bounds are accepted, so "50" and "50" are saved as "50~50万元".
                        if (lSmall <= lBig) {
                            CommonUtil.ToastMessage(SingleInvestmentActivity.this, "已保存");
                            // The typed strings are stored, not the parsed values, so "007" and
                            // "20" give "007~20万元".
                            amountRange = smallString + "~" + bigString + "万元";
                            saveAndFinish();
                        } else {
                            CommonUtil.ToastMessage(SingleInvestmentActivity.this, "最小金额不可大于最大金额！");
                        }
                    } else if (StringUtils.isEmpty(smallString) && !StringUtils.isEmpty(bigString)){
                        CommonUtil.ToastMessage(SingleInvestmentActivity.this, "已保存");
                        amountRange = "~" + bigString + "万元";
                        saveAndFinish();
                    } else if (StringUtils.isEmpty(smallString) && StringUtils.isEmpty(bigString)) {
                        CommonUtil.ToastMessage(SingleInvestmentActivity.this, "金额不可为空！");
                    }
                } catch (Exception e) {
                    CommonUtil.ToastMessage(SingleInvestmentActivity.this, "输入的金额有误！");
                }
            }
        });

    }

    private void saveAndFinish() {
        // The range is written to AppPrefs before the result is set, because the result carries
        // only the "sign" marker and not the range itself.
        AppPrefs.getInstance().saveUserDetail("单笔投资", amountRange);
        Intent i = new Intent();
        i.putExtra("sign", "单笔投资");
        // The result code is 201 rather than RESULT_OK, so the caller has to test for 201.
        setResult(201, i);
        finish();
    }

    private void initData() {
    }

    private void readIntent() {
        Intent intent = getIntent();
    }

    // 初始化view
    private void initViews() {
        setContentView(R.layout.activity_single_investment);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        // 初始化View
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("单笔投资");
        // A shared title-bar text view is reused as the save button and made visible here.
        saveButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");
        saveButton.setTextColor(getResources().getColor(R.color.color_dc2728));
        bigMoney = (EditText) findViewById(R.id.big_money);
        smallMoney = (EditText) findViewById(R.id.small_money);

        TextView unitTextView = (TextView) findViewById(R.id.unit);
    }

}
