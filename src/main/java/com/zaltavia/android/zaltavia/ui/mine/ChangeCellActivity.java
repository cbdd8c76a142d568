/*
 * Changes the user's phone number in two verified steps. Opened with an "OldCell" extra, the
 * screen requests and verifies a code for the current number, saves the resulting token as
 * "unbindVerifyToken" in AppPrefs, and reopens itself without that extra in bind mode. In bind
 * mode the user types a new number, which is validated, sent a code and verified; the bind token
 * is then saved, and both tokens plus the number go to ChangePhonePresenter. Presenter callbacks
 * drive each step. The get-code response supplies verifyToken and starts a 60-second resend
 * countdown whose start time is persisted, and the final result posts an ItemData event and closes
 * the screen.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.UserInfoView3;
import com.zaltavia.android.zaltavia.view2.ChangeCellView;
import com.zaltavia.android.zaltavia.mvp.presenter.SecurityCodePresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.ChangePhonePresenter;
import com.zaltavia.android.zaltavia.data.bean.ChangePhoneBean;
import com.zaltavia.android.zaltavia.data.bean.ChangePhoneResBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.forget_password.ForgetPasswordBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.GetSecurityCodeBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.RegisterUserBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.VerifySecurityCodeBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.PhoneUtil;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息修改手机号的activity
 */
public class ChangeCellActivity extends SlidingActivity implements UserInfoView3, ChangeCellView {

    private TextView backButton;

    //原手机号
    private TextView oldCellText;
    //输入框
    private EditText cellInput;
    //新手机号
    private TextView newCellText;
    // 过程中出现的string
    private String action, newCell, oldCell;
    private TextView titleText;
    //手机号验证器
    private PhoneUtil validator;
    // 验证token的string
    private String mAction, verifyToken, verifyCode, number;
    /**
     * Shows the resend countdown while SecurityCodeTimer runs.
     */
    private Button getCodeButton;

    /**
     * Created anew on each get-code click and started only when the code response arrives, or
     * built by startCountdownIfRunning with the remaining time.
     */
    private CountDownTimer countDownTimer;

    // 提交修改后的手机号
    private Button submitButton;
    // 完成修改后的手机号
    private Button doneButton;

    /**
     * Millisecond timestamp of the last code response, persisted so the countdown can be resumed.
     */
    private long codeSentTime;


    private LinearLayout formLayout;
    private EditText securityCodeInput;
    private TextView securityCodeText;

    /**
     * Both presenters call back into this activity through the view interfaces it implements;
     * initPresenters attaches them.
     */
    private SecurityCodePresenter securityCodePresenter;
    private ChangePhonePresenter changePhonePresenter;

    private static final String TAG = "ChangeCellActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because it reads action from the intent.
        initViews();
        // 修改手机号或绑定手机号
        if (action.equals("修改手机")){
            // The countdown is restored only when action is "修改手机"; bind mode does not restore it.
            startCountdownIfRunning();
        }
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

    /**
     * 初始化控件
     */
    private void initViews() {

        setContentView(R.layout.activity_change_cell);

        // From Android M on, the status bar is made translucent with dark icons; the brand check
        // adds a vendor-specific light-mode call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        //初始化字体
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        //标题
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        //标题返回按钮
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconFont);
        // 返回按钮的点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Presenters are attached before any click handler can issue a request.
        initPresenters();
        validator = new PhoneUtil();
        doneButton = (Button) findViewById(R.id.activity_sign_up_button_commited);
        submitButton = (Button) findViewById(R.id.activity_sign_up_button_commit);
        getCodeButton = (Button) findViewById(R.id.activity_sign_up_button_get_security_code);
        securityCodeInput = (EditText) findViewById(R.id.activity_sign_up_edit_text_input_security_code);
        securityCodeText = (TextView) findViewById(R.id.activity_sign_up_textview_security_code);
        //原手机号
        oldCellText = (TextView) findViewById(R.id.old_cell);
        cellInput = (EditText) findViewById(R.id.activity_sign_up_edit_text_input_cell_number);
        newCellText = (TextView) findViewById(R.id.activity_sign_up_textview_cell_number);
        securityCodeText.setTypeface(iconFont);
        newCellText.setTypeface(iconFont);


        Intent intent = getIntent();
        String title = intent.getStringExtra("Title");
        titleText.setText(title);
        oldCell = intent.getStringExtra("OldCell");
        // With OldCell present the old number is shown as text; without it (bind mode), the number
        // input and a "提交" submit button take its place and the done button is hidden.
        if (oldCell != null){
            oldCellText.setText(oldCell);
        }else {
            oldCellText.setVisibility(View.GONE);
            cellInput.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("提交");
        }
        // action is sent unchanged in each code request and decides whether onCreate restores the
        // countdown.
        action = intent.getStringExtra("修改手机or绑定手机");
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped before validation, so "12 34" becomes "1234".
                newCell = cellInput.getText().toString().replace(" ", "");
                // A fresh timer is built on each click, but getInfoAfterDoGetSecurityCodeRequest
                // starts it, so the countdown begins only once a code response arrives.
                countDownTimer = new SecurityCodeTimer(60000, 1000, getCodeButton);
                // In change mode the code goes to the old number and the input field is ignored.
                if (oldCell != null){
                    // Requests are issued on a background thread; results come back through the
                    // presenter's view callbacks.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JsonObject postContent = new JsonObject();
                                postContent.addProperty("action", action);
                                postContent.addProperty("number", oldCell);
                                securityCodePresenter.doGetSecurityCodeRequest(postContent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }else {
                    // Bind mode checks the new number first: empty input shows one toast, a failed
                    // PhoneUtil.isMobileNO check shows another, and only a valid number triggers
                    // the request.
                    if (StringUtils.isEmpty(newCell)) {

                        // 未输入手机号的情况
                        Toast.makeText(getApplicationContext(),
                                " 请输入手机号", Toast.LENGTH_SHORT).show();
                    } else if (validator.isMobileNO(newCell)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                JsonObject postContent = new JsonObject();
                                postContent.addProperty("action", action);
                                postContent.addProperty("number", newCell);
                                securityCodePresenter.doGetSecurityCodeRequest(postContent);
                            }
                        }).start();

                    } else {

                        // 输入的不是有效手机号的情况
                        Toast.makeText(getApplicationContext(),
                                " 输入的手机号码不正确", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs a typed code and a verifyToken from an earlier get-code
                // response; if either is missing, a toast is shown and nothing is sent.
                verifyCode = securityCodeInput.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT)
                            .show();
                } else if (verifyToken != null) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            JsonObject postContent = new JsonObject();
                            // The verified number matches the one the code was sent to: the old
                            // number in change mode, the new number in bind mode.
                            if (oldCell != null){
                                postContent.addProperty("number", oldCell);
                            }else {
                                postContent.addProperty("number", newCell);
                            }
                            postContent.addProperty("verifyCode", verifyCode);
                            postContent.addProperty("verifyToken", verifyToken);
                            securityCodePresenter.doVerifySecurityCodeRequest(postContent);
                        }
                    }).start();
                } else {
                    Toast.makeText(MyApplication.getContext(), "请先获取验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private void initPresenters() {
        securityCodePresenter = new SecurityCodePresenter();
        securityCodePresenter.attachView(this);
        changePhonePresenter =  new ChangePhonePresenter();
        changePhonePresenter.attachView(this);
    }

    @Override
    public void getInfoAfterDoRegisterUserRequest(RegisterUserBean registerUserBean) {

    }

    @Override
    public void getInfoAfterDoForgetPasswordRequest(ForgetPasswordBean forgetPasswordBean) {

    }

    @Override
    public void getInfoAfterDoGetSecurityCodeRequest(GetSecurityCodeBean getSecurityCodeBean) {

        // Stores the token the verify step needs; a later response replaces the earlier token.
        mAction = getSecurityCodeBean.action;
        verifyToken = getSecurityCodeBean.verifyToken;
        getCodeButton.setTextColor(Color.rgb(130, 130, 130));
        // Starts the timer prepared by the click handler that issued this request.
        countDownTimer.start();
        codeSentTime = new Date().getTime();
        // Persisting the start time lets startCountdownIfRunning resume the countdown when a
        // change-mode screen is created again.
        AppPrefs.getInstance().saveTime("TimeThatTimeCounterStarted", codeSentTime);
        Log.d(TAG, "getInfoAfterDoGetSecurityCodeRequest: mAction : " + mAction);
        Log.d(TAG, "getInfoAfterDoGetSecurityCodeRequest: mVerifyToken received : " + (verifyToken != null));

        // 修改手机时显示提交按钮
        if (oldCell != null){
            // In change mode the done button is swapped for submit once a code has been sent.
            doneButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 验证完验证码后保存token; 修改手机时进入绑定新手机界面, 绑定手机时提交更换手机号
     *
     * @param verifySecurityCodeBean verifySecurityCodeBean 参数
     */
    @Override
    public void getInfoAfterDoVerifySecurityCodeRequest(VerifySecurityCodeBean verifySecurityCodeBean) {
        // The verified number is only logged, while verifyToken is replaced by the token from the
        // verification response.
        number = verifySecurityCodeBean.number;
        verifyToken = verifySecurityCodeBean.verifyToken;
        Log.d(TAG, "getInfoAfterDoVerifySecurityCodeRequest: mNumber : " + number);
        Log.d(TAG, "getInfoAfterDoVerifySecurityCodeRequest: mVerifyToken received : " + (verifyToken != null));
        //验证原手机号后跳转到绑定新手机界面, 验证新手机号后提交更换请求
        if (oldCell != null){
            //保存更换手机号的unbindVerifyToken
            AppPrefs.getInstance().saveUserDetail("unbindVerifyToken",verifyToken);
            // The new instance gets no OldCell extra, so its initViews enters bind mode; this
            // instance finishes so Back does not return to the old-number step.
            Intent intent = new Intent(this, ChangeCellActivity.class);
            intent.putExtra("Title","修改手机号码");
            intent.putExtra("修改手机or绑定手机","绑定手机");
            startActivity(intent);
            finish();
        }else {
            AppPrefs.getInstance().saveUserDetail("bindVerifyToken",verifyToken);
            // The unbind token saved by the earlier change-mode instance is read back from
            // AppPrefs and paired with the bind token just saved.
            String unbindVerifyToken = AppPrefs.getInstance().getUserDetail("unbindVerifyToken");
            String bindVerifyToken = AppPrefs.getInstance().getUserDetail("bindVerifyToken");
            ChangePhoneBean changePhoneBean = new ChangePhoneBean();
            changePhoneBean.bindVerifyToken = bindVerifyToken;
            changePhoneBean.unbindVerifyToken = unbindVerifyToken;
            changePhoneBean.number = newCell;
            // fastjson converts the bean into a JSONObject holding both tokens and the new number
            // for the change request.
            JSONObject postContent = (JSONObject) JSON.toJSON(changePhoneBean);
            changePhonePresenter.doChangePhone(postContent);
        }

    }

    /**
     * 用于需要倒计时的button， 从60秒开始倒计时， 倒计时完后， 可点第二次
     */
    private class SecurityCodeTimer extends CountDownTimer {

        private Button button;

        public SecurityCodeTimer(long millisInFuture, long countDownInterval,
                                 Button buttonToSetOnCountdown) {
            // With 60000 and 1000, as this class is used here, the timer ticks about once a second
            // for a minute.
            super(millisInFuture, countDownInterval);
            button = buttonToSetOnCountdown;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks stay disabled during the countdown and the label shows whole seconds left;
            // 59999 ms remaining displays 59s because of integer division.
            button.setClickable(false);
            button.setText("重新发送" + "(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            // Restores the label and clicking, and sets getCodeButton's text back to red.
            button.setText("获取验证码");
            button.setClickable(true);
            getCodeButton.setTextColor(Color.rgb(220, 39, 40));
        }
    }

    /**
     * 如果之前点击过获取验证码, 则启动一个剩下时间的计时器
     */
    private void startCountdownIfRunning() {
        // Reads the persisted start time; the difference computed below is the time elapsed since
        // then.
        long timeThatTimeCounterStarted = AppPrefs.getInstance().getTime("TimeThatTimeCounterStarted");
        long now = new Date().getTime();
        long remainingCountDownTime = now - timeThatTimeCounterStarted;
        // Resumes only if 0 < elapsed < 60000: a code sent 20000 ms ago gives a 40000 ms timer,
        // while an older or future timestamp leaves the button unchanged.
        if (remainingCountDownTime > 0 && remainingCountDownTime < 60000) {
            countDownTimer = new SecurityCodeTimer(60000 - remainingCountDownTime, 1000, getCodeButton);
            getCodeButton.setTextColor(Color.rgb(130, 130, 130));
            countDownTimer.start();
        }
    }

    @Override
    public void iChangedCell(ChangePhoneResBean changePhoneResBean) {
        try {
            // A null response shows a generic failure toast; otherwise the server's message is
            // shown.
            if (changePhoneResBean == null){
                CommonUtil.ToastMessage(this,"更换失败");
            }else {
                CommonUtil.ToastMessage(this,changePhoneResBean.message);
            }


        } catch (Exception e) {
            // 提示失败时忽略, 仍然通知并关闭页面
        } finally {
            // Runs even when showing the toast throws: it posts ItemData("OK") on the default
            // EventBus for subscribers and closes the screen.
            EventBus.getDefault().post(new ItemData("OK"));
            finish();
        }
    }

}
