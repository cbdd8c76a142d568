/*
 * Lets the user enter a registered-capital amount, choose between RMB and USD, and return both
 * values to the calling activity. onCreate reads any earlier amount and currency from the intent,
 * then inflates the views and preselects from those values, applies the icon font, and binds the
 * click listeners. The two currency rows toggle the visibility of the check icons, and save reads
 * the currency back from the RMB icon's visibility rather than from a stored field.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;

public class RegisterCapitalActivity extends SlidingActivity {
    private static final String TAG = "RegisterCapitalActivity";
    /**
     * Passed to setResult on save in place of RESULT_OK, so the returned extras arrive under this
     * result code.
     */
    public static final int RESULT_CODE_REG_CAPITAL = 99897;
    private RelativeLayout containerUSD, containerRMB;
    private TextView backText, titleText, save, unit, iconYesUSD, titleUSD, iconYesRMB, titleRMB, et_hint, choose_hint;
    private EditText et;
    private Typeface iconTypeface;
    /**
     * Used only to preselect the checks. The currency that is returned comes from icon visibility,
     * not from this field.
     */
    private String currencyType; // 币种 0：人民币；1：美元
    private String regCapital; // 注册资金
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initViews relies on the extras read first, and applyIconFont and
        // bindListeners need the views that initViews finds.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        applyIconFont();
        bindListeners();
    }

    private void applyIconFont() {
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backText.setTypeface(iconTypeface);
        iconYesRMB.setTypeface(iconTypeface);
        iconYesUSD.setTypeface(iconTypeface);
    }

    private void bindListeners() {
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            // An empty amount shows a toast and keeps the screen open. Any other text is returned
            // exactly as typed, without parsing.
            @Override
            public void onClick(View view) {
                String etText = et.getText().toString();
                if (!StringUtils.isEmpty(etText)) {
                    //申报出资金额输入完毕后，点击保存,返回注册资金信息至注册信息页面
                    int rmbIconVisibility = iconYesRMB.getVisibility();
                    Intent intent = new Intent();
                    intent.putExtra("regCapital", etText);
                    // Visible means "0" and INVISIBLE means "1". GONE matches neither case, and
                    // the currencyType extra is then left out.
                    switch (rmbIconVisibility){
                        case View.VISIBLE://此时选择的是人民币
                            intent.putExtra("currencyType", "0");
                            break;
                        case View.INVISIBLE://此时选择的是美元
                            intent.putExtra("currencyType", "1");
                            break;
                    }
                    setResult(RegisterCapitalActivity.RESULT_CODE_REG_CAPITAL, intent);
                    RegisterCapitalActivity.this.finish();
                } else {
                    CommonUtil.ToastMessage(RegisterCapitalActivity.this, "金额不可为空");
                }
            }
        });
        // The two row listeners are exact mirrors. Each shows its own check and whiter title and
        // hides the other, so exactly one check is visible after any tap.
        containerRMB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示人民币的钩，隐藏美元的钩
                titleRMB.setBackgroundColor(getResources().getColor(R.color.white));
                titleUSD.setBackgroundColor(getResources().getColor(R.color._FDFDFD));
                iconYesRMB.setVisibility(View.VISIBLE);
                iconYesUSD.setVisibility(View.INVISIBLE);
            }
        });
        containerUSD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示美元的钩，隐藏人民币的钩
                titleRMB.setBackgroundColor(getResources().getColor(R.color._FDFDFD));
                titleUSD.setBackgroundColor(getResources().getColor(R.color.white));
                iconYesRMB.setVisibility(View.INVISIBLE);
                iconYesUSD.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 读取Activity传递的信息
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        currencyType = intent.getStringExtra("currencyType");
        regCapital = intent.getStringExtra("regCapital");
    }

    private void initViews() {
        setContentView(R.layout.activity_register_capital);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//设置状态栏黑色字体
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //设定状态栏透明
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
        }
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        containerUSD = (RelativeLayout) findViewById(R.id.containerUSD);
        containerRMB = (RelativeLayout) findViewById(R.id.containerRMB);
        backText = (TextView) findViewById(R.id.icon_01_02_back);
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        titleText.setText("注册资金");
        save = (TextView) findViewById(R.id.save);
        unit = (TextView) findViewById(R.id.unit);
        et = (EditText) findViewById(R.id.et);
        iconYesUSD = (TextView) findViewById(R.id.iconYesUSD);
        titleUSD = (TextView) findViewById(R.id.titleUSD);
        iconYesRMB = (TextView) findViewById(R.id.iconYesRMB);
        titleRMB = (TextView) findViewById(R.id.titleRMB);
        et_hint = (TextView) findViewById(R.id.et_hint);
        choose_hint = (TextView) findViewById(R.id.choose_hint);
        // Preselection happens only when both extras are non-empty. Currency "1" moves the check
        // to USD, while any other value leaves the checks as inflated. Example: "1" and "500" show
        // USD checked with 500 in the field.
        if(!StringUtils.isEmpty(currencyType) && !StringUtils.isEmpty(regCapital)){//现在不为空的情况下
            if(!currencyType.equals("0") && currencyType.equals("1")){
                //文件传递的是美元，隐藏人民币的钩，显示美元的钩
                titleRMB.setBackgroundColor(getResources().getColor(R.color._FDFDFD));
                titleUSD.setBackgroundColor(getResources().getColor(R.color.white));
                iconYesRMB.setVisibility(View.INVISIBLE);
                iconYesUSD.setVisibility(View.VISIBLE);
            }
            et.setText(regCapital); //注册资金
        }else if(StringUtils.isEmpty(currencyType)){//为空的情况
            if(StringUtils.isEmpty(regCapital)){
                //不做处理

            }
        }
    }
}
