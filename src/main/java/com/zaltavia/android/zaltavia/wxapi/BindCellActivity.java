/*
 * Binds a phone number to the current account in three server steps driven by presenter callbacks.
 * The get-code button sends the number with oid and uid from AppPrefs; the reply stores
 * verifyToken and starts the countdown. The commit button sends number, code and that token for
 * verification; that reply triggers a bind request. The bind reply either saves sign-in info and
 * loads the profile, or, when null, opens a password dialog that repeats the bind with a password.
 * The profile reply routes to the home or info-completion screen and closes this one.
 */
package com.zaltavia.android.zaltavia.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.UserInfoView;
import com.zaltavia.android.zaltavia.view2.UserInfoView3;
import com.zaltavia.android.zaltavia.mvp.presenter.UserInfoPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.SecurityCodePresenter;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.forget_password.ForgetPasswordBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.GetSecurityCodeBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.RegisterUserBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.VerifySecurityCodeBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.SignInAndSignUpActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up.CompleteUrInfoActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.PhoneUtil;
import com.zaltavia.android.zaltavia.view.timer.SendCodeTimer;

/**
 * 绑定手机号码
 */

public class BindCellActivity extends SlidingActivity implements View.OnClickListener,
		UserInfoView, UserInfoView3{
	private static final String TAG = "BindCellActivity";

	private TextView titleView;

	private TextView backIconView;

	private String verifyToken;

	private Button commitButton;

	private EditText phoneInput;

	private EditText securityCodeInput;

	private LinearLayout signUpInfoLayout;

	private Button getCodeButton;

	private Button committedButton;

	private String action;

	private SendCodeTimer securityCodeTimer;

	private PhoneUtil regexUtil;

	private TextView placeholderView;

	private TextView phoneLabel;

	private TextView securityCodeLabel;

	private SecurityCodePresenter signUpPresenter;

	private UserInfoPresenter userInfoPresenter;

	private String phone;

	private String phoneNumber;

	private String verifyCode;
	private AlertView passwordDialog;

	private InputMethodManager inputMethodManager;

	private EditText passwordDialogInput;


	/**
	 * Views must exist before listeners are bound to them, so initViews runs first.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindClickListeners();
		initPresenters();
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
	 * Each presenter is attached to this activity, whose callback methods below receive their
	 * results.
	 */
	private void initPresenters() {
		signUpPresenter = new SecurityCodePresenter();
		signUpPresenter.attachView(this);

		//获取用户个人信息
		userInfoPresenter = new UserInfoPresenter();
		userInfoPresenter.attachView(this);
	}

	private void bindClickListeners() {
		backIconView.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}


	private void initViews() {
		setContentView(R.layout.activity_bind_cell);


		//已提交按钮
		committedButton = (Button) findViewById(R.id.activity_sign_up_button_commited);

		//验证按钮
		commitButton = (Button) findViewById(R.id.activity_sign_up_button_commit);

		//获取注册信息的layout
		signUpInfoLayout = (LinearLayout) findViewById(R.id.activity_sign_up_linearlayout_get_sign_up_info);

		//获取验证码按钮
		getCodeButton = (Button) findViewById(R.id.activity_sign_up_button_get_security_code);

		//输入验证码的输入框
		securityCodeInput = (EditText) findViewById(R.id.activity_sign_up_edit_text_input_security_code);

		//验证码图标
		securityCodeLabel = (TextView) findViewById(R.id.activity_sign_up_textview_security_code);

		//输入手机号的输入框
		phoneInput = (EditText) findViewById(R.id.activity_sign_up_edit_text_input_password);

		//手机图标
		phoneLabel = (TextView) findViewById(R.id.activity_sign_up_textview_password);

		//设置透明状态栏，6.0以上
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			// On API 23 and up the status bar is made translucent with dark icons.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//状态栏使用浅色模式（深色图标）
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		// On devices reporting this brand string, a vendor-specific helper also sets light
		// status-bar mode.
		if (Build.BRAND.equals("Xiaomi")) {

			MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);

		}

		//字体部分
		Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
		titleView = (TextView) findViewById(R.id.activity_container_textview_title);
		backIconView = (TextView) findViewById(R.id.icon_01_02_back);
		backIconView.setTypeface(typeface);
		titleView.setText("绑定手机号");

		//图标的字体
		securityCodeLabel.setTypeface(typeface);
		phoneLabel.setTypeface(typeface);

		//常用工具
		regexUtil = new PhoneUtil();
		//获取验证码按钮的倒计时
		securityCodeTimer = new SendCodeTimer(60000, 1000, getCodeButton);

		//键盘管理器
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//验证按钮
			case R.id.activity_sign_up_button_commit:
				//获取填写的手机号和验证码
				phoneNumber = phoneInput.getText().toString().replace(" ", "");
				verifyCode = securityCodeInput.getText().toString();

				// As in the get-code branch, spaces are removed here.
				if (TextUtils.isEmpty(phoneNumber)) {
					Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(verifyCode)) {
					Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					// verifyToken stays null until a get-code reply arrives, so verification
					// cannot be sent before a code was requested.
					if (verifyToken == null ) {
						Toast.makeText(MyApplication.getContext(),"请先获取验证码",Toast.LENGTH_SHORT).show();
					} else {
						// The request JSON is built and the presenter is called on a new thread,
						// off the UI thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								JsonObject jsonObject = new JsonObject();
								jsonObject.addProperty("number", phoneNumber);
								jsonObject.addProperty("verifyCode", verifyCode);
								jsonObject.addProperty("verifyToken", verifyToken);

								signUpPresenter.doVerifySecurityCodeRequest(jsonObject);
							}
						}).start();
					}
				}
				break;
			//获取验证码按钮
			case R.id.activity_sign_up_button_get_security_code:
				phoneNumber = phoneInput.getText().toString().replace(" ", "");
				if (TextUtils.isEmpty(phoneNumber)) {
					Toast.makeText(getApplicationContext(), " 请输入手机号", Toast.LENGTH_SHORT).show();
				} else {
					// Only numbers accepted by PhoneUtil.isMobileNO trigger a request; any other
					// number gets an error toast.
					if (regexUtil.isMobileNO(phoneNumber)) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								JsonObject jsonGetSignInInfoObject = new JsonObject();
								jsonGetSignInInfoObject.addProperty("action", "绑定微信");
								jsonGetSignInInfoObject.addProperty("number", phoneNumber);

								JsonObject jsonUserOaObject = new JsonObject();
								// oid and uid come from stored user details and are nested under
								// params, next to the action and number.
								jsonUserOaObject.addProperty("oid", AppPrefs.getInstance().getUserDetail("oid"));
								jsonUserOaObject.addProperty("uid", AppPrefs.getInstance().getUserDetail("uid"));

								jsonGetSignInInfoObject.add("params", jsonUserOaObject);

								signUpPresenter.doGetSecurityCodeRequest(jsonGetSignInInfoObject);
							}
						}).start();
					} else {
						Toast.makeText(getApplicationContext(), " 输入的手机号码不正确", Toast.LENGTH_SHORT).show();
					}
				}
				break;

			//返回箭头
			case R.id.icon_01_02_back:
				// Goes to the sign-in screen and closes this one, the same as onBackPressed.
				startActivity(new Intent(this,SignInAndSignUpActivity.class));
				finish();
				break;
		}
	}

	@Override
	public void getInfoAfterDoGetSecurityCodeRequest(GetSecurityCodeBean getSecurityCodeBean) {
		action = getSecurityCodeBean.action;
		// Storing verifyToken here enables the commit button's verification; the countdown starts
		// only now.
		verifyToken = getSecurityCodeBean.verifyToken;
		securityCodeTimer.start();
	}

	@Override
	public void getInfoAfterDoVerifySecurityCodeRequest(VerifySecurityCodeBean verifySecurityCodeBean) {
		phone = verifySecurityCodeBean.number;
		// The server's number and token replace the local values; they are what the bind request
		// and any later password retry send.
		verifyToken = verifySecurityCodeBean.verifyToken;
		//验证通过后绑定手机号
		if (phone != null && verifyToken != null) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("oid", AppPrefs.getInstance().getUserDetail("oid"));
			jsonObject.addProperty("uid", AppPrefs.getInstance().getUserDetail("uid"));
			jsonObject.addProperty("type", "1");
			jsonObject.addProperty("phone",phone);
			jsonObject.addProperty("verifyToken",verifyToken);
			jsonObject.addProperty("platform", 2);

			//绑定手机号的接口
			signUpPresenter.doRegisterUserRequest(jsonObject);
		}
	}

	@Override
	public void getInfoAfterDoRegisterUserRequest(RegisterUserBean registerUserBean) {
		// A non-null reply is handled as a sign-in: its id, token, name and avatar are copied into
		// sign-in info.
		if (registerUserBean != null) {
			InfoAfterSignInBean infoAfterSignInBean = new InfoAfterSignInBean();
			infoAfterSignInBean.userId = registerUserBean.userId;
			infoAfterSignInBean.accessToken = registerUserBean.accessToken;
			infoAfterSignInBean.username = registerUserBean.username;
			try {
				infoAfterSignInBean.avatar = registerUserBean.avatar;
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(getApplicationContext(), "欢迎您加入示例平台，简单您的创业。",
					Toast.LENGTH_SHORT).show();
			MobclickAgent.onProfileSignIn(registerUserBean.userId);
			// The profile is requested only if saving the sign-in info succeeded; its reply goes
			// to getUserInfo, which leaves this screen.
			if (AppPrefs.getInstance().saveSignInInfo(infoAfterSignInBean)) {
				userInfoPresenter.doGetUserInfoRequest(AppPrefs.getInstance().getSignInInfo().userId);
			}
		} else {
			//设置密码的AlertView
			passwordDialog =
					new AlertView("密码",
							"请输入: ", "取消", null, new String[]{"完成"}, this,
							AlertView.Style.Alert, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o, int position) {
							// The keyboard is hidden and the margin reset on any button, including
							// cancel.
							hideInputAndDialog();
							if (o == passwordDialog) {
								// Cancel does nothing more; the dialog is not reopened.
								if (position != AlertView.CANCELPOSITION) {
									String password = passwordDialogInput.getText().toString();
									//判断输入的密码是否合理
									if (!StringUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 18) {

										// Repeats the bind with the password added and the same
										// phone and verifyToken; the reply comes back to this
										// method, so another null reply builds and shows a fresh
										// dialog.
										JsonObject jsonObject = new JsonObject();
										jsonObject.addProperty("oid", AppPrefs.getInstance().getUserDetail("oid"));
										jsonObject.addProperty("uid", AppPrefs.getInstance().getUserDetail("uid"));
										jsonObject.addProperty("type", "1");
										jsonObject.addProperty("password", password);
										jsonObject.addProperty("phone", phone);
										jsonObject.addProperty("verifyToken", verifyToken);
										jsonObject.addProperty("platform", 2);
										signUpPresenter.doRegisterUserRequest(jsonObject);

									}
								}
							}
						}
					});
			ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
			// passwordDialogInput is set only here, and hideInputAndDialog reads it, so that
			// helper works only after this branch has run.
			passwordDialogInput = (EditText) extView.findViewById(R.id.etName);
			passwordDialogInput.setHint("密码长度为6-18位的字符密码");
			passwordDialogInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordDialogInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// When the keyboard is active and the field is focused, the dialog is raised
					// by a 120 bottom margin; otherwise the margin is reset to 0.
					boolean isOpen = inputMethodManager.isActive();
					if (isOpen && hasFocus) {
						passwordDialog.setMarginBottom(120);
					} else {
						passwordDialog.setMarginBottom(0);
					}
					System.out.println(isOpen);
				}
			});
			passwordDialog.addExtView(extView);
			passwordDialog.show();
		}
	}

	/**
	 * No response of this kind is handled on this screen.
	 */
	@Override
	public void getInfoAfterDoForgetPasswordRequest(ForgetPasswordBean forgetPasswordBean) {

	}



	@Override
	public void getMeInfo(MeBean meInfoBean) {

	}


	/**
	 * Does not finish this activity; getUserInfo calls finish after it.
	 */
	private void goToMainHome() {
		startActivity(new Intent(getApplicationContext(), MainHomeActivity.class));
	}

	private void hideInputAndDialog() {
		inputMethodManager.hideSoftInputFromWindow(passwordDialogInput.getWindowToken(), 0);
		passwordDialog.setMarginBottom(0);
	}
	/**
	 * Back returns to the sign-in screen instead of the previous activity, and closes this one.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this,SignInAndSignUpActivity.class));
		finish();
	}

	/**
	 * 获取到用户信息
	 */
	@Override
	public void getUserInfo(UserDetailBean getInfoFromUserDetailBean) {
		// If username and sex are both present, it goes home; otherwise it opens the
		// info-completion screen, and either way this activity finishes. A null bean throws inside
		// the try, is caught, and leaves the screen open.
		try {
			if (getInfoFromUserDetailBean.username != null && getInfoFromUserDetailBean.sex != null) {
				goToMainHome();
			} else
				goToCompleteInfo();
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到完善用户信息的页面
	 */
	private void goToCompleteInfo() {
		// The extra's key and value are the same string.
		Intent intent = new Intent(this, CompleteUrInfoActivity.class);
		intent.putExtra("微信绑定手机好后发现姓名或性别为空", "微信绑定手机好后发现姓名或性别为空");
		startActivity(intent);
	}
}
