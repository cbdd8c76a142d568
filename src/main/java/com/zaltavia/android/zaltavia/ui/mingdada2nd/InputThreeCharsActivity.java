/*
 * Collects the three characters of a name in three separate edit fields and returns them to the
 * caller as an activity result. onCreate reads any prefilled characters from the launching
 * intent's extras "1", "2" and "3", builds and fills the views, moves focus to the first blank
 * field after a filled one, wires the click handlers, and only then installs the text watchers.
 * The first two watchers strip characters outside the basic CJK range and hand focus to the next
 * field. Saving checks each non-empty field and returns the values under the same three keys, or
 * shows a toast and stays open.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia._interface.EditTextWatcher;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;

/**
 * 输入姓名的三个字，保存后把结果返回给调用方。
 */
public class InputThreeCharsActivity extends SlidingActivity {

    private static final String TAG = "InputThreeCharsActivity";

    /**
     * Result code the caller checks for in onActivityResult; the extras sent with it use the same
     * keys "1", "2" and "3" as the incoming intent.
     */
    public static final int     RESULT_CODE_SAVED = 698231;

    private EditText            firstCharEdit;
    private EditText            secondCharEdit;
    private EditText            thirdCharEdit;

    private TextView            collectedNamesView;
    private TextView            backIcon;
    private TextView            bottomLeftText;
    private Button saveButton;

    /**
     * Values from the launching intent, used only during setup for prefilling and initial focus;
     * they are not updated as the user types, and submitNames reads the edit fields instead.
     */
    private String              firstChar;
    private String              secondChar;
    private String              thirdChar;

    /**
     * Regex matching any single character outside U+4E00–U+9FA5, the basic CJK Unified Ideographs
     * block.
     */
    private String              nonChinesePattern;

    private TextView            bottomRightText;

    private TextView            difficultNameText;


    public InputThreeCharsActivity() {
        nonChinesePattern = "[^\u4e00-\u9fa5]";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(InputThreeCharsActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(InputThreeCharsActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras must be read before initViews, which prefills the fields from them. Watchers are
        // installed last so that this prefill does not run through afterTextChanged and jump
        // focus.
        readIntentExtras();

        initViews();

        moveFocusToEmptyField();

        setClickListeners();

        setupTextWatchers();
    }

    /**
     * 已传入前面的字时，把焦点移到下一个未填写的输入框
     */
    private void moveFocusToEmptyField() {
        // For example, first "王" and second absent focuses the second field; first and second
        // filled with third empty focuses the third. When the first field is empty, focus is left
        // as the layout sets it.
        if (!StringUtils.isEmpty(firstChar) && StringUtils.isEmpty(secondChar)) {
            secondCharEdit.requestFocus();
        } else if (!StringUtils.isEmpty(firstChar) && !StringUtils.isEmpty(secondChar)
                && StringUtils.isEmpty(thirdChar)) {
            thirdCharEdit.requestFocus();
        }
    }

    private void setupTextWatchers() {
        firstCharEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String input = s.toString();

                // Every non-CJK character is deleted; for example "a王 1" becomes "王".
                String rebuild = stripPattern(nonChinesePattern, input);

                // The listener is detached while replacing the text, so its own edit does not
                // re-enter afterTextChanged. It is then reattached so later typing is still
                // filtered.
                firstCharEdit.removeTextChangedListener(this);
                s.replace(0, s.length(), rebuild.trim());
                firstCharEdit.addTextChangedListener(this);

                // Focus moves on only if at least one character survives filtering; typing only
                // Latin letters leaves the field empty and keeps focus here.
                if (s.toString().length() >= 1)
                    secondCharEdit.requestFocus();

            }
        });

        secondCharEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();

                String rebuild = stripPattern(nonChinesePattern, input);

                secondCharEdit.removeTextChangedListener(this);
                s.replace(0, s.length(), rebuild.trim());
                secondCharEdit.addTextChangedListener(this);

                if (s.toString().length() >= 1)
                    thirdCharEdit.requestFocus();

            }
        });

        // The third field gets the shared EditTextWatcher rather than an inline watcher, and has
        // no focus hand-off because no field follows it.
        thirdCharEdit.addTextChangedListener(new EditTextWatcher(thirdCharEdit));

    }

    /**
     * 删除输入内容中与pattern匹配的字符
     * 
     * @return 过滤后的字符串，不存在匹配则返回原字符串
     */
    private String stripPattern(String pattern, String uncleanInput) {
        // String.replaceAll treats the pattern as a regex and recompiles it on every call.
        return uncleanInput.replaceAll(pattern, "");
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, so any of these may be null.
        firstChar = intent.getStringExtra("1");
        secondChar = intent.getStringExtra("2");
        thirdChar = intent.getStringExtra("3");
    }

    private void setClickListeners() {
        bottomLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These navigation handlers start other screens without finishing this one, so it
                // stays on the back stack.
                Intent i = new Intent(InputThreeCharsActivity.this.getApplicationContext(), MainHomeActivity.class);
                InputThreeCharsActivity.this.startActivity(i);
            }
        });

        bottomRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InputThreeCharsActivity.this.getApplicationContext(), CheckNameFirstActivity.class);
                InputThreeCharsActivity.this.startActivity(i);
            }
        });

        difficultNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InputThreeCharsActivity.this.getApplicationContext(), DifficultNameActvity.class);
                InputThreeCharsActivity.this.startActivity(i);
            }
        });

        collectedNamesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myfavoriteNameIntent = new Intent(MyApplication.getContext(), CompanyNameICollectedActivity.class);
                InputThreeCharsActivity.this.startActivity(myfavoriteNameIntent);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult gives the caller the default RESULT_CANCELED with no
                // data.
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNames();
            }
        });
    }


    private void submitNames() {

        // Spaces are removed again here, because the third field is not filtered by the inline
        // watchers above.
        String firstWord = firstCharEdit.getText().toString().replaceAll(" ", "");
        String secondWord = secondCharEdit.getText().toString().replaceAll(" ", "");
        String thirdWord = thirdCharEdit.getText().toString().replaceAll(" ", "");

        // charAt(0) throws on an empty field. The empty catch leaves the char at 0, which is never
        // checked, because the isEmpty guards below skip empty fields.
        char c1 = 0;
        try {
            c1 = (firstWord.charAt(0));
        } catch (Exception e1) {
        }
        char c2 = 0;
        try {
            c2 = (secondWord.charAt(0));
        } catch (Exception e2) {
        }
        char c3 = 0;
        try {
            c3 = (thirdWord.charAt(0));
        } catch (Exception e3) {
        }

        // Only the first character of each field is validated, and an empty field counts as valid.
        // For example, "王", "", "" passes and is returned as three extras, two of them empty.
        boolean c1_ok = true;
        if (!StringUtils.isEmpty(firstWord)) {
            c1_ok = Pinyin.isChinese(c1);
        }
        boolean c2_ok = true;
        if (!StringUtils.isEmpty(secondWord)) {
            c2_ok = Pinyin.isChinese(c2);
        }
        boolean c3_ok = true;
        if (!StringUtils.isEmpty(thirdWord)) {
            c3_ok = Pinyin.isChinese(c3);
        }

        // For example, "王", "a", "" fails on the second field, so the toast is shown and nothing
        // is returned.
        if (c1_ok && c2_ok && c3_ok) {

            Intent result = new Intent();
            result.putExtra("1", firstWord);
            result.putExtra("2", secondWord);
            result.putExtra("3", thirdWord);
            setResult(RESULT_CODE_SAVED, result);
            finish();
        } else {
            CommonUtil.ToastMessage(this, "请全部填写为中文");
        }

    }

    private void initViews() {
        setContentView(R.layout.activity_input_three_chars);

        // 透明状态栏；小米设备另行设置状态栏模式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        String deviceBrand = Build.BRAND;
        Log.d(TAG, "onCreate: brand: " + deviceBrand);

        // Brand-specific status-bar call, made only when Build.BRAND equals this exact string,
        // case included.
        if (deviceBrand.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }

        // The back icon is drawn from a glyph in this asset font, so the font must be set on
        // backIcon before it renders.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        saveButton = (Button) findViewById(R.id.clickToSave);
        thirdCharEdit = (EditText) findViewById(R.id.et3);
        secondCharEdit = (EditText) findViewById(R.id.et2);
        firstCharEdit = (EditText) findViewById(R.id.et);

        collectedNamesView = (TextView) findViewById(R.id.tv我的收藏);

        backIcon = (TextView) findViewById(R.id.iconBack);
        backIcon.setTypeface(iconFont);

        // Prefill from the extras. The cursor goes to index 1 when a value is present, which
        // places it after a one-character value.
        firstCharEdit.setText(firstChar);
        firstCharEdit.setSelection(!StringUtils.isEmpty(firstChar) ? 1 : 0);

        secondCharEdit.setText(secondChar);
        secondCharEdit.setSelection(!StringUtils.isEmpty(secondChar) ? 1 : 0);

        thirdCharEdit.setText(thirdChar);
        thirdCharEdit.setSelection(!StringUtils.isEmpty(thirdChar) ? 1 : 0);

        bottomLeftText = (TextView) findViewById(R.id.bottomClickTVLeft);

        bottomRightText = (TextView) findViewById(R.id.bottomClickTVRight);
        // The right-hand bottom label is set in code rather than taken from the layout.
        bottomRightText.setText("在线核名");

        difficultNameText = (TextView) findViewById(R.id.bottomClickTV疑难名称);
    }
}
