/*
 * Single-field text editor that ExperienceEditActivity opens for its company and position rows. It
 * shows the "title" extra as its heading and prefills the field with the "内容" extra. The save text
 * and save button become active only after the text changes; they then return the edited text as
 * "EditedText" and the title as "sign", with RESULT_EDITED. Backing out finishes without setting a
 * result, so the caller receives RESULT_CANCELED and keeps its values.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

public class ExperienceItemEditActivity extends SlidingActivity {

    private TextView backIcon;
    private TextView titleView;
    private String fieldName;
    private String content;
    private EditText editText;
    private TextView saveText;
    private Button saveButton;
    /**
     * A custom result code that ExperienceEditActivity matches in onActivityResult. It lies above
     * RESULT_FIRST_USER, so it cannot collide with the platform codes.
     */
    public static final int RESULT_EDITED = 201;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setListeners();
    }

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

    //设置监听
    private void setListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the editor without a result, just like the back key.
                finish();
            }
        });
    }

    //初始化界面
    private void initViews() {
        setContentView(R.layout.activity_edit);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        saveButton = (Button) findViewById(R.id.buttonToSave);
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon.setTypeface(iconTypeface);
        Intent it = getIntent();
        // fieldName is returned unchanged as "sign" and serves as the key the caller routes on.
        fieldName = it.getStringExtra("title");
        content = it.getStringExtra("内容");
        titleView.setText(fieldName);
        editText = (EditText) findViewById(R.id.edittext);
        // Prefilling happens before the TextWatcher is attached, so it does not count as an edit,
        // and saving stays disabled until the user types.
        editText.setText(content);
        saveText = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        saveText.setText(getResources().getString(R.string.save));
        // Starts gray with no click listener, so tapping save before any change does nothing.
        saveText.setTextColor(getResources().getColor(R.color.my_gray));
        //监听文本框改变
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change recolors the save text and reinstalls both listeners.
                // setOnClickListener replaces the previous listener, so handlers do not pile up.
                saveText.setTextColor(getResources().getColor(R.color.color_dc2728));
                saveText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String valueEdited = editText.getText().toString();
                        Intent intent = new Intent();
                        // Both save paths send the same extras. Clearing the text returns an empty
                        // string, which the caller ignores.
                        intent.putExtra("EditedText", valueEdited);
                        intent.putExtra("sign", fieldName);
                        setResult(RESULT_EDITED, intent);
                        finish();
                    }
                });
                saveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_red4));
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String valueEdited = editText.getText().toString();
                        Intent intent = new Intent();
                        intent.putExtra("EditedText", valueEdited);
                        intent.putExtra("sign", fieldName);
                        setResult(RESULT_EDITED, intent);
                        finish();
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller gets RESULT_CANCELED.
        finish();
    }
}
