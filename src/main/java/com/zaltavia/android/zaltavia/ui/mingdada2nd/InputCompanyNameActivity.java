/*
 * Collects a company name typed by the user and returns it to the caller under the extra
 * "CompanyName" with result code INPUT_RESULT_CODE. onCreate sets up the window and views first
 * and only then attaches listeners, because the listeners need the views found. The save button
 * strips spaces and either returns the text or shows a toast when nothing remains. The back icon
 * closes the screen without a result, and the collection text opens CompanyNameICollectedActivity
 * on top.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;

public class InputCompanyNameActivity extends SlidingActivity {
    private static final String TAG = InputCompanyNameActivity.class.getSimpleName();
    /**
     * Sent as the result code only after a successful save; closing by the back icon leaves the
     * platform default RESULT_CANCELED.
     */
    public static final int INPUT_RESULT_CODE = 324423;
    private Button saveButton;
    private EditText companyNameEditText;
    private TextView collectTextView;
    private TextView backIcon;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the statistics session that onResume opened.
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before listeners are attached to them.
        initViews();
        setupClickListeners();
    }

    private void setupClickListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set, so the caller gets RESULT_CANCELED with no data.
                finish();
            }
        });
        collectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyApplication.getContext(), CompanyNameICollectedActivity.class);
                startActivity(intent);
            }
        });
        //点击以保存选择的工商名称.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击以后把editText里输入的内容返回给上一个界面
                String companyName = companyNameEditText.getText().toString().replaceAll(" ", "");
                if (!StringUtils.isEmpty(companyName)) {
                    Intent intent = new Intent();
                    intent.putExtra("CompanyName", companyName);
                    InputCompanyNameActivity.this.setResult(INPUT_RESULT_CODE, intent);
                    InputCompanyNameActivity.this.finish();
                } else {
                    // Stays on the screen and asks the user to fill in the name.
                    CommonUtil.ToastMessage(InputCompanyNameActivity.this, "请填写企业字号!");
                }
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_input_company_name);
        Window window = getWindow();
        // Same window setup as the industry screen: translucent status bar, plus the stable-layout
        // flag on API 23 and higher.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        String brand = android.os.Build.BRAND;
        Log.d(TAG, "onCreate: brand: " + brand);
        //判断是小米手机
        if (brand.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }

        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        saveButton = findViewById(R.id.clickToSave);
        companyNameEditText = findViewById(R.id.et);
        collectTextView = findViewById(R.id.tv我的收藏);
        backIcon = findViewById(R.id.iconBack);
        // The back icon is drawn as a glyph from the asset icon font.
        backIcon.setTypeface(iconfont);
    }
}
