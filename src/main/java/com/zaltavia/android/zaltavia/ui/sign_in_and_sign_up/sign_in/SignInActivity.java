/*
 * Shows a phone-and-password sign-in screen, checks the input, and sends the credentials from a
 * background thread. On success it stores the session, starts the chat service, and requests the
 * user's details. It then opens either the profile-completion screen or the main home screen.
 * onCreate must build the views before any listeners are wired, and onResume attaches both
 * presenters before the user can tap anything. The phoneNumber and password fields are written on
 * each sign-in click and read again by the worker thread and by the success callback.
 */
package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_in;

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
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view2.UserInfoView;
import com.zaltavia.android.zaltavia.view2.UserInfoView2;
import com.zaltavia.android.zaltavia.mvp.presenter.UserInfoPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.SignInPresenter;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.SignInAndSignUpActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.forget_password.ForgetPasswordActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up.CompleteUrInfoActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up.SignUpActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.PhoneUtil;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for two presenters: the sign-in result arrives in
 * getInfoAfterSignInSuccessfully and the user-detail result in getUserInfo, and together they
 * decide where the user goes next.
 */
public class SignInActivity extends AppCompatActivity
        implements UserInfoView,
        UserInfoView2 {

    private static final String LOG_TAG = "SignInActivity";

    private UserInfoPresenter userInfoPresenter;
    private TextView passwordVisibilityToggle;
    private TextView backIcon;
    private Button verificationCodeButton;
    private TextView clearIcon;
    private EditText cellNumberInput;
    private EditText passwordInput;
    private Button signInButton;
    private SignInPresenter signInPresenter;

    private String username;
    private String accessToken;
    private String userId;
    private String savedPhoneNumber;
    private String password;
    private String phoneNumber;
    private PhoneUtil phoneNumberValidator;
    /**
     * Taken from the launching intent's "flag" extra by readFlag; it is null when the caller set
     * no such extra.
     */
    private String flag;//其他页面进入标识符

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // 设置沉浸式布局
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Together with FLAG_FULLSCREEN this lets the layout draw under the status and navigation
        // bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // initViews must run before the two setup calls, because they add listeners to
        // signInButton and backIcon, which initViews assigns; in the other order both would be
        // null.
        readFlag();
        initViews();
        setupSignInButton();
        setupBackButton();

    }

    private void readFlag() {
        flag = this.getIntent().getStringExtra("flag");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics tracks sessions from the paired onResume and onPause calls, so both must
        // stay in the matching lifecycle methods.
        MobclickAgent.onResume(this);
        // A fresh pair of presenters is created and attached on each resume, so both exist by the
        // time any click or callback needs them.
        attachPresenters();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void attachPresenters() {
        signInPresenter = new SignInPresenter();
        signInPresenter.attachView(this);

        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.attachView(this);
    }

    /**
     * 设置回退按钮
     */
    private void setupBackButton() {
        // Goes back to the sign-in/sign-up chooser and finishes this screen, which is the same
        // result as onBackPressed.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        SignInAndSignUpActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * 设置登录按钮
     */
    private void setupSignInButton() {
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped before checking, so "12 34" becomes "1234"; the password is
                // used exactly as typed, spaces included.
                phoneNumber = cellNumberInput.getText().toString().replace(" ", "");
                password = passwordInput.getText().toString();

                // Checks run in order (empty phone, bad phone format, empty password); the first
                // failure shows a toast and stops, and only input that passes all three is sent.
                if (TextUtils.isEmpty(phoneNumber))
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                else if (!phoneNumberValidator.isMobileNO(phoneNumber))
                    Toast.makeText(getApplicationContext(), " 输入的手机号码不正确", Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(password))
                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                else
                {
                    // The request runs off the UI thread. The JSON body carries the keys
                    // "password" and "phone", taken from the fields at the moment of the click.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("password", password);
                            jsonObject.addProperty("phone", phoneNumber);
                            signInPresenter.doSignInRequest(jsonObject);

                        }
                    }).start();
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The icon font is loaded once and set on the icon text views, so their text characters
        // show as glyphs.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        verificationCodeButton = (Button) findViewById(R.id.signInWithCellVerificationCode);
        passwordVisibilityToggle = (TextView) findViewById(R.id.passwordIsShowOrNotSwitch);
        passwordVisibilityToggle.setTypeface(typeface);
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        clearIcon = (TextView) findViewById(R.id.clean);
        clearIcon.setTypeface(typeface);
        // Hidden at first; the phone watcher and the saved-number restore below are what make it
        // visible.
        clearIcon.setVisibility(View.GONE);
        backIcon.setTypeface(typeface);
        cellNumberInput = (EditText) findViewById(R.id.activity_sign_in_edit_text_input_cell_number);
        passwordInput = (EditText) findViewById(R.id.activity_sign_in_edit_text_input_password);
        // Starts masked, the same input type the visibility toggle's else branch sets.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        signInButton = (Button) findViewById(R.id.activity_sign_in_edit_text_input_gotoyikaiye);
        phoneNumberValidator = new PhoneUtil();
        ((TextView) findViewById(R.id.activity_sign_in_textview_cell_number)).setTypeface(typeface);
        ((TextView) findViewById(R.id.activity_sign_in_textview_password)).setTypeface(typeface);
        TextView forgetPassword = (TextView) findViewById(R.id.activity_sign_in_textview_forgetpassword);

        //在输入框中设置上一次的手机号
        savedPhoneNumber = AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!");
        // The TextWatcher is not attached yet, so setText here triggers no callback; that is why
        // the clear icon is shown by hand.
        if (savedPhoneNumber != null) {
            cellNumberInput.setText(savedPhoneNumber);
            clearIcon.setVisibility(View.VISIBLE);
        }
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cellNumberInput.setText("");
            }
        });
        cellNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit of either field, so the button look always matches whether
                // both fields have text.
                updateSignInButtonState();

                // The clear icon is visible exactly when the phone field is non-empty, and
                // clearing it through the icon hides the icon again via this same watcher.
                if (StringUtils.isEmpty(cellNumberInput.getText().toString())) {
                    clearIcon.setVisibility(View.GONE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The eye toggle appears only once the password has at least one character.
                if (passwordInput.getText().toString() == null || passwordInput.getText().toString().length() == 0) {
                    passwordVisibilityToggle.setVisibility(View.GONE);
                } else {
                    passwordVisibilityToggle.setVisibility(View.VISIBLE);
                }

                updateSignInButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordVisibilityToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current glyph stands for the state: the open-eye string switches to plain
                // text and shows the closed eye, and any other text switches back to masked with
                // the open eye.
                if (passwordVisibilityToggle.getText().equals(getResources().getText(R.string.icon_EyeOpen))) {
                    passwordVisibilityToggle.setText(getResources().getText(R.string.icon_EyeClosed));
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordVisibilityToggle.setText(getResources().getText(R.string.icon_EyeOpen));
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the caret, so it is put back at the end of the
                // password.
                passwordInput.setSelection(passwordInput.getText().toString().length());
            }
        });

        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ForgetPasswordActivity.class));
            }
        });
        verificationCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
                // The key and value are the same string, so only the presence of the extra marks
                // this entry.
                intent.putExtra("手机验证码登录", "手机验证码登录");
                startActivity(intent);
            }
        });
    }

    /**
     * 动态控制按钮
     */
    private void updateSignInButtonState() {
        String cellNumber = cellNumberInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (!StringUtils.isEmpty(cellNumber) && !StringUtils.isEmpty(password)) {
            // Only the background changes; the button stays clickable either way, and the click
            // handler's own checks stop incomplete input.
            signInButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_sign_up_activity_button_actived));
        } else {
            signInButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_sign_up_activity_button));
        }
    }


    @Override
    public void getInfoAfterSignInSuccessfully(InfoAfterSignInBean infoAfterSignInBean) {
        // A null result is ignored: nothing is saved, no service starts and the screen stays open.
        if (infoAfterSignInBean != null) {

            accessToken = infoAfterSignInBean.accessToken;
            userId = infoAfterSignInBean.userId;
            username = infoAfterSignInBean.username;

            // 存储登录信息
            boolean isSuccess = AppPrefs.getInstance().saveSignInInfo(infoAfterSignInBean);
            Log.d(LOG_TAG, "getInfoAfterSignInSuccessfully: accessToken received");
            Log.d(LOG_TAG, "getInfoAfterSignInSuccessfully: userId : " + userId);
            Log.d(LOG_TAG, "getInfoAfterSignInSuccessfully: username : " + username);

            CommonUtil.ToastMessage(SignInActivity.this,
                    "欢迎您加入云帆，简单您的创业。");


            //启动service，开启聊天
            startService(new Intent(SignInActivity.this, IMService.class));
            IMService.setSocket();
            IMService.getSocket();
            IMService.getMessage();

            //获取个人信息里面的用户id,以便于登录的时候绑定用户唯一标识
            MobclickAgent.onProfileSignIn(userId);
            AppPrefs.getInstance().saveUserDetail("PhoneNumberToSignIn", phoneNumber);
            // This is the key initViews reads, so the next visit to this screen is prefilled with
            // the number just used.
            AppPrefs.getInstance().saveUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!", phoneNumber);

            /**
             * 这里应该去获取用户信息
             */
            if (isSuccess)
                userInfoPresenter.doGetUserInfoRequest(AppPrefs.getInstance().getSignInInfo().userId);
            // Both events are posted whether or not the save worked.
            EventBus.getDefault().post(new ItemData("数据库更新"));

            EventBus.getDefault().post(new ItemData("好友列表更新"));

        }
    }

    /**
     * Does not finish by itself; getUserInfo calls finish after choosing a destination.
     */
    private void gotoMainHome() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MainHomeActivity.class);
        startActivity(intent);
    }

    /**
     * Back always goes to the chooser screen and drops this one, rather than returning to whatever
     * opened it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), SignInAndSignUpActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Required by UserInfoView2 and left empty; this screen ignores this result.
     */
    @Override
    public void getMeInfo(MeBean meBean) {

    }

    @Override
    public void getUserInfo(UserDetailBean userDetailBean) {
        // A missing username or sex sends the user to complete their profile; otherwise they go
        // home. This screen closes either way. Any exception, including one from a null bean, is
        // only printed, so no navigation or finish happens.
        try {
            if (userDetailBean.username == null || userDetailBean.sex == null)
                gotoCompleteUrInfo();
            else
                gotoMainHome();
            finish();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    private void gotoCompleteUrInfo() {
        Intent intent = new Intent(this, CompleteUrInfoActivity.class);
        // Same pattern as the code-login extra: the key and value are identical, so the presence
        // of the extra marks this path into the profile-completion screen.
        intent.putExtra("微信绑定手机好后发现姓名或性别为空", "微信绑定手机好后发现姓名或性别为空");
        startActivity(intent);
    }
}
