/*
 * Resets the account password in three requests driven through SecurityCodePresenter, each built
 * as a JsonObject on a new thread and answered through a UserInfoView3 callback. The get-code
 * reply stores verifyToken and starts a 60-second resend countdown; the verify reply stores the
 * phone and a fresh token and at once sends the forget-password request; that reply toasts the
 * server message and posts it on EventBus. The activity, registered on EventBus, closes when the
 * message equals the success text. A zxcvbn score, recomputed on each keystroke, fills four bars
 * and gates submission.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.nulabinc.zxcvbn.Strength;
import com.nulabinc.zxcvbn.Zxcvbn;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.mvp.presenter.SecurityCodePresenter;
import com.zaltavia.android.zaltavia.view2.UserInfoView3;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.forget_password.ForgetPasswordBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.GetSecurityCodeBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.RegisterUserBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.VerifySecurityCodeBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ResetPasswordActivity extends SlidingActivity implements View.OnClickListener , UserInfoView3 {
    private static final String TAG="ResetPasswordActivity";
    private Button commitButton,getSecurityCodeButton,successButton;
    private EditText securityCodeInput,passwordInput;
    private TextView securityCodeLabel,passwordLabel,titleView,backIcon;
    private LinearLayout infoLayout;
    private SecurityCodePresenter presenter;
    private TextView strengthLevel1, strengthLevel2, strengthLevel3, strengthLevel4;
    /**
     * Last zxcvbn score (0 to 4) from onTextChanged; commit reads it, so it reflects the text as
     * of the latest keystroke and is 0 before any typing.
     */
    private int passwordScore;
    /**
     * verifyToken stays null until the get-code reply arrives, and commit refuses to proceed while
     * it is null; the verify reply then overwrites it with the token used for the forget-password
     * request.
     */
    private String action, verifyToken, verifyCode, phone, password;
    private SecurityCodeTimer timer;
    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy and lets this activity receive the ItemData it
        // posts itself after a reset.
        EventBus.getDefault().register(this);
        initViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Subscribe
    public void onEvent(ItemData event) {

        // Only the exact success text finishes the screen; any other server message leaves it open
        // after the toast shown in getInfoAfterDoForgetPasswordRequest.
        if (event.getVar1().equals("密码重置成功"))
        {
            successButton.setVisibility(View.VISIBLE);
            finish();
        }


    }

    @Override
    @Subscribe
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding and calling into the destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    private void bindListeners() {
        backIcon.setOnClickListener(this);
        getSecurityCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new Zxcvbn is created per keystroke and measures the whole current text, not
                // just the change.
                Zxcvbn zxcvbn = new Zxcvbn();
                Strength strength = zxcvbn.measure(passwordInput.getText().toString());
                passwordScore = strength.getScore();
                // Score n lights the first n bars green and the rest gray, e.g. score 2 greens
                // level1 and level2; score 0 grays all four.
                switch (passwordScore) {
                    case 0:
                        strengthLevel1.setBackgroundColor(getResources().getColor(R.color.gray));
                        strengthLevel2.setBackgroundColor(getResources().getColor(R.color.gray));
                        strengthLevel3.setBackgroundColor(getResources().getColor(R.color.gray));
                        strengthLevel4.setBackgroundColor(getResources().getColor(R.color.gray));
                        break;
                    case 1:
                        strengthLevel1.setBackgroundColor(getResources().getColor(R.color.tag_green));
                        strengthLevel2.setBackgroundColor(getResources().getColor(R.color.gray));
                        strengthLevel3.setBackgroundColor(getResources().getColor(R.color.gray));
                        strengthLevel4.setBackgroundColor(getResources().getColor(R.color.gray));
                        break;
                    case 2:
                        strengthLevel1.setBackgroundColor(getResources().getColor(R.color.tag_green));
                        strengthLevel2.setBackgroundColor(getResources().getColor(R.color.tag_green));
                        strengthLevel3.setBackgroundColor(getResources().getColor(R.color.gray));
                        strengthLevel4.setBackgroundColor(getResources().getColor(R.color.gray));
                        break;
                    case 3:
                        strengthLevel1.setBackgroundColor(getResources().getColor(R.color.tag_green));
                        strengthLevel2.setBackgroundColor(getResources().getColor(R.color.tag_green));
                        strengthLevel3.setBackgroundColor(getResources().getColor(R.color.tag_green));
                        strengthLevel4.setBackgroundColor(getResources().getColor(R.color.gray));
                        break;
                    case 4:
                        strengthLevel1.setBackgroundColor(getResources().getColor(R.color.tag_green));
                        strengthLevel2.setBackgroundColor(getResources().getColor(R.color.tag_green));
                        strengthLevel3.setBackgroundColor(getResources().getColor(R.color.tag_green));
                        strengthLevel4.setBackgroundColor(getResources().getColor(R.color.tag_green));
                        break;
                    // zxcvbn scores run 0 to 4, so the default, which leaves the bars unchanged,
                    // is reached only for values outside that range.
                    default:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
        // The content view must be set before the findViewById calls below.
        setContentView(R.layout.activity_resetpassword);
        commitButton = (Button) findViewById(R.id.activity_sign_up_button_commit);
        infoLayout = (LinearLayout) findViewById(R.id.activity_sign_up_linearlayout_get_sign_up_info);
        passwordInput = (EditText) findViewById(R.id.activity_sign_up_edit_text_input_password);
        passwordLabel = (TextView) findViewById(R.id.activity_sign_up_textview_password);
        getSecurityCodeButton = (Button) findViewById(R.id.activity_sign_up_button_get_security_code);
        securityCodeInput = (EditText) findViewById(R.id.activity_sign_up_edit_text_input_security_code);
        securityCodeLabel = (TextView) findViewById(R.id.activity_sign_up_textview_security_code);
        successButton=(Button) findViewById(R.id.activity_sign_up_button_commited);
        strengthLevel1 = (TextView) findViewById(R.id.level1);
        strengthLevel2 = (TextView) findViewById(R.id.level2);
        strengthLevel3 = (TextView) findViewById(R.id.level3);
        strengthLevel4 = (TextView) findViewById(R.id.level4);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //小米手机特殊处理
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
        }
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconTypeface);
        titleView.setText("修改密码");
        // The labels beside the inputs also use the icon font, so their text renders as glyphs.
        securityCodeLabel.setTypeface(iconTypeface);
        passwordLabel.setTypeface(iconTypeface);
        // 接口请求交给 Presenter
        presenter = new SecurityCodePresenter();
        // The presenter reports back to this activity through the UserInfoView3 callbacks below.
        presenter.attachView(this);
        // Both start as empty strings and are overwritten from the inputs on each commit tap.
        password = new String();
        verifyCode = new String();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.icon_01_02_back:
                finish();
                break;
            case R.id.activity_sign_up_button_commit:
                // Inputs are read on the main thread into fields before any worker thread starts;
                // password is later reused by getInfoAfterDoVerifySecurityCodeRequest.
                verifyCode = securityCodeInput.getText().toString();
                password = passwordInput.getText().toString();
                // Checks run in order and stop at the first failure: empty code, empty password,
                // length outside 6 to 18, then zero strength; e.g. "abc12" (length 5) is rejected
                // by the length check before its score is looked at.
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (!(password.length() >= 6 && password.length() <= 18)){
                    Toast.makeText(getApplicationContext(), "密码的长度必须为6-18位", Toast.LENGTH_SHORT).show();
                } else if (passwordScore == 0) {
                    Toast.makeText(getApplicationContext(), "密码强度过低", Toast.LENGTH_SHORT).show();
                } else if (passwordScore > 0) {
                    if (verifyToken != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                JsonObject json = new JsonObject();
                                // The number sent is read from AppPrefs user details under the
                                // given key, the same lookup the get-code request uses.
                                json.addProperty("number", AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"));
                                json.addProperty("verifyCode", verifyCode);
                                json.addProperty("verifyToken", verifyToken);
                                // The reply arrives in getInfoAfterDoVerifySecurityCodeRequest,
                                // which chains the actual password change.
                                presenter.doVerifySecurityCodeRequest(json);
                            }
                        }).start();
                    } else {
                        // Shown when commit is tapped before any get-code reply has set
                        // verifyToken.
                        Toast.makeText(MyApplication.getContext(),"请先获取验证码",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.activity_sign_up_button_get_security_code:
                // Sends the action text and the number; any exception while building or sending is
                // only printed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            JsonObject json = new JsonObject();
                            json.addProperty("action", "重置密码");
                            json.addProperty("number", AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"));
                            presenter.doGetSecurityCodeRequest(json);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void getInfoAfterDoGetSecurityCodeRequest(GetSecurityCodeBean info) {
        // Stores the token that commit must include; without this reply, commit stops at the
        // get-code-first toast.
        action = info.action;
        verifyToken = info.verifyToken;
        Log.d(TAG, "getInfoAfterDoGetSecurityCodeRequest: mAction : " + action);
        Log.d(TAG, "getInfoAfterDoGetSecurityCodeRequest: mVerifyToken received : " + (verifyToken != null));
        // Counts down 60000 ms in 1000 ms ticks, keeping the button unclickable until onFinish; a
        // new timer is created on each reply.
        timer = new SecurityCodeTimer(60000, 1000, getSecurityCodeButton);
        timer.start();
        // Gray text marks the waiting state; onFinish restores the red color.
        getSecurityCodeButton.setTextColor(Color.rgb(130, 130, 130));
    }

    @Override
    public void getInfoAfterDoVerifySecurityCodeRequest(VerifySecurityCodeBean info) {
        // Both values come from the server reply; the token here replaces the one from the
        // get-code step.
        phone = info.number;
        verifyToken = info.verifyToken;
        Log.d(TAG, "getInfoAfterDoVerifySecurityCodeRequest: mNumber : " + phone);
        Log.d(TAG, "getInfoAfterDoVerifySecurityCodeRequest: mVerifyToken received : " + (verifyToken != null));
        // If either value is missing, nothing more is sent from here and the screen stays open.
        if (phone != null && verifyToken != null) {
            //忘记密码请求
            new Thread(new Runnable() {
                // Sends the password captured at commit time together with the verified phone and
                // token.
                @Override
                public void run() {
                    JsonObject json = new JsonObject();
                    json.addProperty("password", password);
                    json.addProperty("phone", phone);
                    json.addProperty("verifyToken", verifyToken);
                    presenter.doForgetPasswordRequest(json);
                }
            }).start();
        }
    }

    @Override
    public void getInfoAfterDoForgetPasswordRequest(ForgetPasswordBean info) {
        int id = info.id;
        String message = info.message;
        Log.d(TAG, "getInfoAfterDoForgetPasswordRequest: id : " + id);
        Log.d(TAG, "getInfoAfterDoForgetPasswordRequest: message : " + message);
        // The server message is shown whether or not the reset succeeded.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        // Posted to every registered subscriber, including this activity's onEvent, which finishes
        // when the text matches the success message.
        EventBus.getDefault().post(new ItemData(message));
    }

    /**
     * Not part of this flow; required by UserInfoView3 and left empty.
     */
    @Override
    public void getInfoAfterDoRegisterUserRequest(RegisterUserBean info) {
    }

    /**
     * Countdown that disables the get-code button and shows the remaining seconds on it.
     */
    private class SecurityCodeTimer extends CountDownTimer {

        private Button button;
        public SecurityCodeTimer(long millisInFuture, long countDownInterval,Button button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setClickable(false);
            // Integer division gives whole seconds, e.g. 45300 ms left shows 重新发送(45s).
            button.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            button.setText("获取验证码");
            button.setClickable(true);
            // Colors the outer field getSecurityCodeButton rather than the passed button; the
            // timer is only built with that same view.
            getSecurityCodeButton.setTextColor(Color.rgb(220, 39, 40));
        }
    }
}
