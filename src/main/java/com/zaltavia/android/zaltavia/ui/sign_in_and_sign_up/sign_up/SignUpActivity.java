/*
 * Runs one screen for several phone-verified flows, chosen by the intent extras it is launched
 * with: sign-in by SMS code (which hides the password part), password reset, and a default flow
 * that passes the phone number, password and token to CompleteUrInfoActivity. The user first asks
 * for a code through SecurityCodePresenter. Its callback keeps a verifyToken and starts a
 * 60-second countdown on the button. Commit checks the fields and sends the phone, code and token
 * for verification. The verify callback then signs in, requests a reset, or opens the completion
 * screen. Presenters are rebuilt on each onResume and report back through the three view
 * interfaces this activity implements, and an EventBus "finish" event closes the screen.
 */
package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.nulabinc.zxcvbn.Strength;
import com.nulabinc.zxcvbn.Zxcvbn;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.UserInfoView;
import com.zaltavia.android.zaltavia.view2.UserInfoView2;
import com.zaltavia.android.zaltavia.view2.UserInfoView3;
import com.zaltavia.android.zaltavia.mvp.presenter.UserInfoPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.SignInPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.SecurityCodePresenter;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.forget_password.ForgetPasswordBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.GetSecurityCodeBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.RegisterUserBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.VerifySecurityCodeBean;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.ForceToSignOutActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.SignInAndSignUpActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.PhoneUtil;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.view.timer.SendCodeTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the three presenter view interfaces so that each presenter made in initPresenters can
 * call its result methods back on this activity. The screen's mode comes from three intent extras
 * that initViews reads once.
 */
public class SignUpActivity extends AppCompatActivity implements UserInfoView, UserInfoView2,UserInfoView3 {

    private final static String TAG = "SignUpActivity";
    /**
     * Request code used when the verify callback opens CompleteUrInfoActivity; onActivityResult
     * here does not act on it.
     */
    private static final int REQUEST_CODE_COMPLETE_INFO = 111;
    private EditText phoneEditText;
    private EditText securityCodeEditText;
    private EditText passwordEditText;
    private TextView titleTop;
    private Button commitButton;
    private TextView backIcon;
    private TextView agreeIcon;
    /**
     * Agreement tick state, flipped by agreeIcon. It is false at start, so every commit path stops
     * with a toast until the user ticks it.
     */
    private boolean agreed;
    private TextView agreementLink;
    private PhoneUtil phoneValidator;
    private Button getSecurityCodeButton;
    /**
     * Counts down 60 s in 1 s steps on getSecurityCodeButton. It is started only when the code
     * request succeeds, not on the click itself.
     */
    private SendCodeTimer securityCodeTimer;
    /**
     * Non-empty when the launch intent carries the SMS-login extra. It changes the title, hides
     * the password part, sets the code request's action, narrows the commit checks and routes
     * verification to sign-in.
     */
    private String phoneLoginExtra;
    private RelativeLayout passwordPart;
    private View passwordShadowLine;
    private TextView passwordToggleIcon;
    /**
     * Last zxcvbn score (0 to 4) of the password field, refreshed on every edit; the password flow
     * refuses to commit while it is 0.
     */
    private int passwordScore = 0;
    private TextView strengthLevel1, strengthLevel2, strengthLevel3,
            strengthLevel4;
    private TextView passwordStrengthText;
    // 页面启动标志
    private String flag;
    /**
     * ExactJob extra. Outside SMS login it is sent as the code request's action, compared with the
     * reset value to choose forget-password over the completion screen, and prefixed to the
     * register success toast.
     */
    private String exactJob;
    private String phoneNumber;
    private String securityCode;
    private String password;
    private String action;
    /**
     * Null until the get-code callback stores one. The verify callback then replaces it with the
     * token in its reply, and later requests send that token.
     */
    private String verifyToken;
    private String number;
    private String accessToken;
    private String userId;
    private String username;
    /**
     * All three presenters are assigned in onResume, so they do not exist before the first resume.
     */
    private SecurityCodePresenter securityCodePresenter;
    private SignInPresenter signInPresenter;
    private UserInfoPresenter userInfoPresenter;

    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Registered here and unregistered in onDestroy, so onEvent gets ItemData posts only for
        // this activity's lifetime.
        EventBus.getDefault().register(this);
        // Hides the status bar, and the next call makes the navigation bar translucent.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Order matters: initViews assigns every view field and the timer, and the listeners and
        // watchers below use them.
        initViews();
        setClickListeners();
        addTextWatchers();

    }

    /**
     * Each watcher refreshes the commit button's look on every keystroke. The password watcher
     * also rescores strength and shows or hides its toggle and label.
     */
    private void addTextWatchers() {
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Typing a phone number only refreshes the button look; the number is checked on the
            // get-code click.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCommitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        securityCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCommitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A new Zxcvbn instance measures the whole current text each time, and its score
                // decides how many of the four bars turn green.
                Zxcvbn passwordValidator = new Zxcvbn();
                Strength mStrength = passwordValidator.measure(
                        passwordEditText.getText().toString());
                // Kept in a field so the commit handler can reject a weak password without
                // measuring again.
                passwordScore = mStrength.getScore();
                // Score n paints the first n bars green and the rest white. For example, score 2
                // greens bars 1 and 2 and sets the middle label. Scores 0 and 1 share the same
                // label text.
                switch (passwordScore) {
                    case 0: {
                        strengthLevel1.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        strengthLevel2.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        strengthLevel3.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        strengthLevel4.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        passwordStrengthText.setText("密码强度:弱");
                        break;
                    }
                    case 1: {
                        strengthLevel1.setBackgroundColor(getResources().getColor(
                                R.color.tag_green));
                        strengthLevel2.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        strengthLevel3.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        strengthLevel4.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        passwordStrengthText.setText("密码强度:弱");
                        break;
                    }
                    case 2: {
                        strengthLevel1.setBackgroundColor(getResources().getColor(
                                R.color.tag_green));
                        strengthLevel2.setBackgroundColor(getResources().getColor(
                                R.color.tag_green));
                        strengthLevel3.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        strengthLevel4.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        passwordStrengthText.setText("密码强度:中");
                        break;
                    }
                    case 3: {
                        strengthLevel1.setBackgroundColor(getResources().getColor(
                                R.color.tag_green));
                        strengthLevel2.setBackgroundColor(getResources().getColor(
                                R.color.tag_green));
                        strengthLevel3.setBackgroundColor(getResources().getColor(
                                R.color.tag_green));
                        strengthLevel4.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        passwordStrengthText.setText("密码强度:高");
                        break;
                    }
                    case 4: {
                        strengthLevel1.setBackgroundColor(getResources().getColor(
                                R.color.tag_green));
                        strengthLevel2.setBackgroundColor(getResources().getColor(
                                R.color.tag_green));
                        strengthLevel3.setBackgroundColor(getResources().getColor(
                                R.color.tag_green));
                        strengthLevel4.setBackgroundColor(getResources().getColor(
                                R.color.tag_green));
                        passwordStrengthText.setText("密码强度:强");
                        break;
                    }
                    // A score outside 0 to 4 leaves the bars and label as they were.
                    default:
                        break;
                }
                // Runs after scoring so the button reflects this edit.
                updateCommitButton();
                // 密码强度布局的显示和隐藏
                if (passwordEditText.getText().toString() == null
                        || passwordEditText.getText().toString().length() == 0) {
                    // An empty field hides both the visibility toggle and the strength label; the
                    // four bars stay on screen.
                    passwordToggleIcon.setVisibility(View.GONE);
                    passwordStrengthText.setVisibility(View.GONE);
                } else {
                    passwordToggleIcon.setVisibility(View.VISIBLE);
                    passwordStrengthText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Wires the agreement link and tick, the password visibility toggle, and the commit and
     * get-code buttons. The back icon is wired separately, by setBackClickListener from initViews.
     */
    private void setClickListeners() {
        agreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page in WebViewActivity, passing only a Title extra.
                Intent intent = new Intent(SignUpActivity.this, WebViewActivity.class);
                intent.putExtra("Title", "《星启服务协议》");
                startActivity(intent);
            }
        });
        agreeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes agreed and the tick glyph together, so the icon always shows the state
                // that commit checks.
                if (agreed) {
                    agreeIcon.setText("");
                    agreed = false;
                } else {
                    agreeIcon.setText(getResources().getText(R.string.icon_yes));
                    agreed = true;
                }
            }
        });
        passwordToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's current glyph holds the toggle state. Eye-open means the text is
                // masked, so a click reveals it and switches to eye-closed; the other branch does
                // the reverse.
                if (passwordToggleIcon.getText().equals(
                        getResources().getText(R.string.icon_EyeOpen))) {
                    passwordToggleIcon.setText(getResources().getText(
                            R.string.icon_EyeClosed));
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordToggleIcon.setText(getResources().getText(
                            R.string.icon_EyeOpen));
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so this puts it back at the end of
                // the text.
                passwordEditText.setSelection(passwordEditText.getText()
                        .toString().length());
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phoneNumber is overwritten with the field text, spaces stripped as in the code
                // request. This value is what the verify, sign-in and completion steps send.
                phoneNumber = phoneEditText.getText().toString().replace(" ", "");
                securityCode = securityCodeEditText.getText().toString();
                password = passwordEditText.getText().toString();
                // SMS-login mode checks phone, then code, then agreement. It toasts for the first
                // one missing, then sends verification straight from the UI thread.
                if (!StringUtils.isEmpty(phoneLoginExtra)) {
                    if (TextUtils.isEmpty(phoneNumber)) {
                        Toast.makeText(getApplicationContext(), "请输入手机号",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(securityCode)) {
                        Toast.makeText(getApplicationContext(), "请输入验证码",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!agreed) {
                        Toast.makeText(MyApplication.getContext(),
                                "请先同意协议", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(securityCode)) {
                        return;
                    }
                    // Sends the token from the get-code callback with the typed code; the reply
                    // arrives in getInfoAfterDoVerifySecurityCodeRequest.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("number", phoneNumber);
                    jsonObject.addProperty("verifyCode", securityCode);
                    jsonObject.addProperty("verifyToken", verifyToken);
                    securityCodePresenter.doVerifySecurityCodeRequest(jsonObject);
                } else {
                    // Other modes check in this order: phone, code, password present, length 6 to
                    // 18 inclusive, strength above 0, a stored verifyToken, then agreement. The
                    // first failure shows a toast and stops. For example, a 5-character password
                    // fails on length before its score is looked at.
                    if (TextUtils.isEmpty(phoneNumber)) {
                        Toast.makeText(getApplicationContext(), "请输入手机号",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(securityCode)) {
                        Toast.makeText(getApplicationContext(), "请输入验证码",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(password)) {
                        Toast.makeText(getApplicationContext(), "请输入密码",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (password.length() < 6 || password.length() > 18) {
                        Toast.makeText(getApplicationContext(), "密码的长度必须为6-18位",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (passwordScore == 0) {
                        Toast.makeText(getApplicationContext(), "密码强度过低",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (passwordScore > 0) {
                        // A non-null verifyToken shows that a code request was answered in this
                        // activity.
                        if (verifyToken != null) {
                            if (agreed) {
                                // Here the verify request is sent from a new background thread;
                                // the values it reads were set on the UI thread just above.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("number", phoneNumber);
                                        jsonObject.addProperty("verifyCode", securityCode);
                                        jsonObject.addProperty("verifyToken", verifyToken);
                                        securityCodePresenter.doVerifySecurityCodeRequest(jsonObject);
                                    }
                                }).start();
                            } else {
                                Toast.makeText(MyApplication.getContext(),
                                        "请先同意协议", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                        } else {
                            Toast.makeText(MyApplication.getContext(),
                                    "请先获取验证码", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                    }
                }
            }
        });
        getSecurityCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number again because a code can be requested before any commit. This
                // also overwrites the shared phoneNumber field.
                phoneNumber = phoneEditText.getText().toString()
                        .replace(" ", "");
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(getApplicationContext(), " 请输入手机号",
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // A valid number goes to the presenter on a background thread. An invalid one
                    // gets the modal dialog instead of a toast.
                    if (PhoneUtil.isMobileNO(phoneNumber)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // SMS-login mode sends its own fixed action string; other modes
                                // send the ExactJob extra as the action.
                                if (!StringUtils.isEmpty(phoneLoginExtra)) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("action", "验证码登录");
                                    jsonObject.addProperty("number", phoneNumber);
                                    securityCodePresenter.doGetSecurityCodeRequest(jsonObject);
                                } else {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("action", exactJob);
                                    jsonObject.addProperty("number", phoneNumber);
                                    securityCodePresenter.doGetSecurityCodeRequest(jsonObject);
                                }
                            }
                        }).start();
                    } else {
                        // Nothing is sent and the timer does not start; the dialog stays until OK
                        // is tapped.
                        showDialog("手机号码输入有误");
                    }
                }
            }
        }
        );
    }

    /**
     * Finds views, applies the icon font to the glyph TextViews and reads the three mode extras.
     * The title checks run in the order reset, force-sign-out, SMS login, so a later match
     * overwrites an earlier title.
     */
    private void initViews() {
        Typeface iconfont = Typeface.createFromAsset(getAssets(),
                "iconfont/iconfont.ttf");
        agreementLink = (TextView) findViewById(R.id.blueTv);
        agreeIcon = (TextView) findViewById(R.id.buttonToAgree);
        agreeIcon.setTypeface(iconfont);
        phoneValidator = new PhoneUtil();
        titleTop = (TextView) findViewById(R.id.activity_sign_up_title_top);
        strengthLevel1 = (TextView) findViewById(R.id.level1);
        strengthLevel2 = (TextView) findViewById(R.id.level2);
        strengthLevel3 = (TextView) findViewById(R.id.level3);
        strengthLevel4 = (TextView) findViewById(R.id.level4);
        passwordStrengthText = (TextView) findViewById(R.id.passwordStrength);
        Intent intent = getIntent();
        exactJob = intent.getStringExtra("ExactJob");
        if (!StringUtils.isEmpty(exactJob)) {
            if (exactJob.equals("重置密码")) {
                titleTop.setText("忘记密码");
            }
        }
        // Checked after ExactJob, so a force-sign-out launch shows its own title even when
        // ExactJob is also the reset value.
        flag = intent.getStringExtra("flag");
        if (!StringUtils.isEmpty(flag)) {
            if (flag.equals(ForceToSignOutActivity.class.getSimpleName())) {
                titleTop.setText("修改密码");
            }
        }
        // 获取组件
        passwordPart = (RelativeLayout) findViewById(R.id.passwordPart);
        passwordShadowLine = findViewById(R.id.shadowLineUnderPasswordPart);
        View promptTextUnderPhoneNumber = findViewById(R.id.tv手机验证码登录的提示文字);
        // In SMS-login mode the password row and its divider are hidden and the hint under the
        // phone field is shown. The password field still exists but no check requires it.
        phoneLoginExtra = intent.getStringExtra("手机验证码登录");
        if (!StringUtils.isEmpty(phoneLoginExtra)) {
            titleTop.setText("手机验证码登录");
            passwordPart.setVisibility(View.GONE);
            passwordShadowLine.setVisibility(View.GONE);
            promptTextUnderPhoneNumber.setVisibility(View.VISIBLE);
        }

        // 在重置密码这里,密码的显示或隐藏
        passwordToggleIcon = (TextView) findViewById(R.id.passwordIsShowOrNotSwitch);
        passwordToggleIcon.setTypeface(iconfont);
        // 界面左上角"返回图标"显示
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconfont);
        TextView phoneIcon = (TextView) findViewById(R.id.activity_sign_up_textview_cell_number);
        phoneIcon.setTypeface(iconfont);
        TextView passwordIcon = (TextView) findViewById(R.id.activity_sign_up_textview_password);
        passwordIcon.setTypeface(iconfont);
        TextView securityCodeIcon = (TextView) findViewById(R.id.activity_sign_up_textview_security_code);
        securityCodeIcon.setTypeface(iconfont);
        commitButton = (Button) findViewById(R.id.activity_sign_up_button_commit);
        phoneEditText = (EditText) findViewById(R.id.activity_sign_up_edit_text_input_cell_number);
        passwordEditText = (EditText) findViewById(R.id.activity_sign_up_edit_text_input_password);
        // The password field starts masked; the toggle switches between this and the
        // visible-password variation.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        securityCodeEditText = (EditText) findViewById(R.id.activity_sign_up_edit_text_input_security_code);
        getSecurityCodeButton = (Button) findViewById(R.id.activity_sign_up_button_get_security_code);
        // 60000 ms in total with 1000 ms ticks, bound to the get-code button.
        securityCodeTimer = new SendCodeTimer(60000L, 1000L, getSecurityCodeButton);
        // Back wiring needs backIcon, so it runs after that view has been found.
        setBackClickListener();
    }

    /**
     * Only swaps the button background between the active and inactive drawables. The button stays
     * clickable, so the checks in the commit handler are what block submission. SMS-login mode
     * needs phone and code; other modes also need a password.
     */
    private void updateCommitButton() {
        String phoneNumberText = phoneEditText.getText().toString();
        String securityCodeText = securityCodeEditText.getText().toString();
        String passwordText = passwordEditText.getText().toString();
        if (!StringUtils.isEmpty(phoneLoginExtra)) {
            if (!StringUtils.isEmpty(phoneNumberText) && !StringUtils.isEmpty(securityCodeText)) {
                commitButton.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.square_sign_up_activity_button_actived));
            } else {
                commitButton.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.square_sign_up_activity_button));
            }
        } else {
            if (!StringUtils.isEmpty(phoneNumberText) && !StringUtils.isEmpty(securityCodeText)
                    && !StringUtils.isEmpty(passwordText)) {
                commitButton.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.square_sign_up_activity_button_actived));
            } else {
                commitButton.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.square_sign_up_activity_button));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics resume and pause calls are paired across onResume and onPause.
        MobclickAgent.onResume(this);
        // Presenters are created and attached on every resume, so returning from another screen
        // gives fresh instances; every click handler relies on this having run.
        initPresenters();
    }

    private void initPresenters() {
        securityCodePresenter = new SecurityCodePresenter();
        securityCodePresenter.attachView(this);
        signInPresenter = new SignInPresenter();
        signInPresenter.attachView(this);
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    @Subscribe
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus no longer holds this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * An ItemData whose first value is "finish" closes this screen; the switch has no other case.
     */
    @Subscribe
    public void onEvent(ItemData event) {
        String message = event.getVar1();
        switch (message) {
            case "finish":
                finish();
                break;
        }
    }

    @Override
    public void getInfoAfterDoGetSecurityCodeRequest(GetSecurityCodeBean signInAfterGetInfoBean) {
        action = signInAfterGetInfoBean.action;
        verifyToken = signInAfterGetInfoBean.verifyToken;
        Log.d(TAG, "getInfoAfterDoGetSecurityCodeRequest: mAction : " + action);
        Log.d(TAG, "getInfoAfterDoGetSecurityCodeRequest: mVerifyToken received : " + (verifyToken != null));
        securityCodeTimer.start();
    }

    @Override
    public void getInfoAfterDoVerifySecurityCodeRequest(VerifySecurityCodeBean verifySecurityCodeBean) {
        number = verifySecurityCodeBean.number;
        verifyToken = verifySecurityCodeBean.verifyToken;
        Log.d(TAG, "getInfoAfterDoVerifySecurityCodeRequest: mNumber : " + number);
        Log.d(TAG, "getInfoAfterDoVerifySecurityCodeRequest: mVerifyToken received : " + (verifyToken != null));
        if (number != null && verifyToken != null) {
            if (!StringUtils.isEmpty(phoneLoginExtra)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("phone", phoneNumber);
                jsonObject.addProperty("verifyToken", verifyToken);
                jsonObject.addProperty("type", "2");
                signInPresenter.doSignInRequest(jsonObject);
            } else {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("password", password);
                jsonObject.addProperty("phone", phoneNumber);
                jsonObject.addProperty("verifyToken", verifyToken);
                // Outside SMS login this comparison expects exactJob to be present in the launch
                // intent.
                if (exactJob.equals("重置密码")) {
                    securityCodePresenter.doForgetPasswordRequest(jsonObject);
                } else {
                    // 建立SignUpActivity指向CompleteUrInfoActivity的Intent并携带参数
                    Intent intent = new Intent(this, CompleteUrInfoActivity.class);
                    intent.putExtra("password", password);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("verifyToken", verifyToken);
                    // Saves the number under the same preferences key that the SMS sign-in success
                    // also writes.
                    AppPrefs.getInstance().saveUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!", phoneNumber);
                    startActivityForResult(intent, REQUEST_CODE_COMPLETE_INFO);

                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void getInfoAfterDoRegisterUserRequest(RegisterUserBean registerUserBean) {
        String accessToken = registerUserBean.accessToken;
        String userId = registerUserBean.userId;
        String username = registerUserBean.username;
        Log.d(TAG, "getInfoAfterDoRegisterUserRequest: acessToken received : " + (accessToken != null));
        Log.d(TAG, "getInfoAfterDoRegisterUserRequest: userId : " + userId);
        Log.d(TAG, "getInfoAfterDoRegisterUserRequest: username : " + username);
        // 显示"XXX成功"
        Toast.makeText(getApplicationContext(), exactJob + "成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void getInfoAfterDoForgetPasswordRequest(ForgetPasswordBean forgetPasswordBean) {
        int id = forgetPasswordBean.id;
        String message = forgetPasswordBean.message;
        Log.d(TAG, "getInfoAfterDoForgetPasswordRequest: id : " + id);
        Log.d(TAG, "getInfoAfterDoForgetPasswordRequest: message : " + message);
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 左上角返回按钮
     */
    private void setBackClickListener() {
        // A flag from ForceToSignOutActivity makes the icon open SignInAndSignUpActivity and leave
        // this screen on the stack. With no flag it closes the screen. A flag with any other value
        // makes the click do nothing.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(flag)) {
                    if (flag.equals(ForceToSignOutActivity.class.getSimpleName())) {
                        Intent intent = new Intent(SignUpActivity.this, SignInAndSignUpActivity.class);
                        startActivity(intent);
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 按设备的返回按钮
     */
    @Override
    public void onBackPressed() {
        // Same three cases as the back icon; super.onBackPressed is not called, so the system's
        // default back handling does not run.
        if (!StringUtils.isEmpty(flag)) {
            if (flag.equals(ForceToSignOutActivity.class.getSimpleName())) {
                Intent intent = new Intent(SignUpActivity.this, SignInAndSignUpActivity.class);
                startActivity(intent);
            }
        } else {
            finish();
        }
    }

    /**
     * 这是用来完成验证码登录的
     *
     * @param signInAfterSignInBean
     */
    @Override
    public void getInfoAfterSignInSuccessfully(InfoAfterSignInBean signInAfterSignInBean) {
        // Reached from the SMS-login branch of the verify callback. It stores the reply in fields
        // and preferences, records the analytics sign-in and saves the phone number under two
        // keys. It fetches the profile only if the save succeeded; the two EventBus posts go out
        // either way.
        if (signInAfterSignInBean != null) {
            accessToken = signInAfterSignInBean.accessToken;
            userId = signInAfterSignInBean.userId;
            username = signInAfterSignInBean.username;
            // The save's return value gates the profile fetch below.
            boolean result = AppPrefs.getInstance().saveSignInInfo(signInAfterSignInBean);
            Log.d(TAG, "getInfoAfterSignInSuccessfully: accessToken received : " + (accessToken != null));
            Log.d(TAG, "getInfoAfterSignInSuccessfully: userId : " + userId);
            Log.d(TAG, "getInfoAfterSignInSuccessfully: username : " + username);
            CommonUtil.ToastMessage(this, "欢迎您加入星启，简单您的创业。");
            // Ties analytics to the signed-in userId.
            MobclickAgent.onProfileSignIn(userId);
            // 保存手机号码
            AppPrefs.getInstance().saveUserDetail("PhoneNumberToSignIn", phoneNumber);
            AppPrefs.getInstance().saveUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!", phoneNumber);
            if (result) {
                // Reads userId back from preferences rather than from the reply, which relies on
                // the save that just succeeded.
                userInfoPresenter.doGetUserInfoRequest(AppPrefs.getInstance().getSignInInfo().userId);
            }
            // Sent to other subscribers; this activity's own onEvent reacts only to "finish".
            EventBus.getDefault().post(new ItemData("数据库更新"));
            EventBus.getDefault().post(new ItemData("好友列表更新"));
        }
    }

    @Override
    public void getMeInfo(MeBean meBean) {

    }

    @Override
    public void getUserInfo(UserDetailBean userDetailBean) {
        try {
            if (userDetailBean.username != null && userDetailBean.sex != null) {
                startMainHome();
            } else {
                startCompleteInfo();
            }
            finish();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private void startCompleteInfo() {
        Intent intent = new Intent(this, CompleteUrInfoActivity.class);
        // The extra's key and value are the same string; on this path CompleteUrInfoActivity gets
        // no phone number, password or token.
        intent.putExtra("微信绑定手机好后发现姓名或性别为空", "微信绑定手机好后发现姓名或性别为空");
        startActivity(intent);
    }

    private void startMainHome() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MainHomeActivity.class);
        startActivity(intent);
    }


    /**
     * 显示提示弹窗
     */
    private void showDialog(String message) {
        // Builds a one-button dialog from dialog_ok_i_know that shows only the short text. Back
        // and outside taps cannot dismiss it, only the OK button can. Its window background is
        // made transparent, so the layout's own drawing shows.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_ok_i_know);
        TextView okButton = (TextView) dialog.findViewById(R.id.button);
        TextView longText = (TextView) dialog.findViewById(R.id.longText);
        TextView shortText = (TextView) dialog.findViewById(R.id.shortText);
        longText.setVisibility(View.GONE);
        shortText.setText(message);
        // 关闭弹窗
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

}
