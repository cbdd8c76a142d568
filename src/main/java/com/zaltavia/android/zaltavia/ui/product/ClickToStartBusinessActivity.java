/*
 * Shows a start-a-business request form with name, phone and message fields plus a two-button
 * choice, checks the input and submits it through BusinessStartPresenter. onCreate binds the views
 * and fills the name from the stored sign-in info. It then starts a user-info request whose
 * getMeInfo callback fills the phone and moves focus to the first empty field. Text watchers warn
 * with a modal dialog at the length limits or on a bad 11-digit phone. The commit handler builds a
 * ClickToStartBusinessBean, converts it to a fastjson object and sends it; a response carrying the
 * success message opens a PromptDialog that closes the screen.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.mvp.presenter.BusinessStartPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.UserInfoPresenter;
import com.zaltavia.android.zaltavia.view2.BusinessStartView;
import com.zaltavia.android.zaltavia.view2.UserInfoView;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.NormalResponseBeanNew;
import com.zaltavia.android.zaltavia.data.bean.click_to_start_business.ClickToStartBusinessBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.PhoneUtil;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.dialog.PromptDialog;

/**
 *我想创业界面
 */
public class ClickToStartBusinessActivity extends SlidingActivity implements UserInfoView, BusinessStartView {

    /**
     * Log tag, the simple class name, used when the response is logged in
     * getNormalResponseBeanNew.
     */
    private static final String TAG = ClickToStartBusinessActivity.class.getSimpleName();

    /**
     * The two buttons work as an exclusive pair: one is selected at a time, leftButton at start,
     * and at submit its state decides isLogon.
     */
    private Button leftButton;

    private Button rightButton;

    /**
     * Marker images that follow the selection: the selected side's image is shown and the other is
     * gone.
     */
    private ImageView leftImage;

    private ImageView rightImage;

    private EditText phoneEditText;

    private EditText nameEditText;

    private RelativeLayout rightLayout;

    private RelativeLayout leftLayout;

    /**
     * Attached in initPresenters and used only by the commit handler.
     */
    private BusinessStartPresenter businessPresenter;

    /**
     * Read once from AppPrefs in initViews; supplies the username filled into the name field and
     * the userId sent on submit.
     */
    private InfoAfterSignInBean signInInfo;

    private String remark;

    private Button commitButton;

    private TextView titleView;

    private Typeface iconTypeface;

    /**
     * Used by updateInputFocus to hide the keyboard once both name and phone hold text.
     */
    private InputMethodManager inputMethodManager;

    private EditText remarkEditText;

    private TextView backIcon;

    /**
     * Reports the page start to the Umeng analytics agent; keep it paired with the onPause call
     * below.
     */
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
     * Views are bound first because every later step reads the fields set there: initPresenters
     * starts the request whose getMeInfo callback writes into phoneEditText, and the listeners and
     * watchers attach to the bound views. A failure inside initViews is only printed, and the
     * later steps still run.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initPresenters();
        setClickListeners();
        setupTextWatchers();
    }

    /**
     * The name and message watchers test for an exact length after each edit, so the warning shows
     * when the text becomes exactly that long. For example, typing the 20th name character
     * triggers it, but a paste that jumps from 10 to 25 characters does not.
     */
    private void setupTextWatchers() {
        //名字edittext回调监听
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 20) {
                    showMessageDialog("已到最多字数");
                }
            }
        });

        //留言edittext回调监听
        remarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 200 is the message length that triggers the warning, checked the same way as the
                // name's 20.
                if (s.toString().length() == 200) {
                    showMessageDialog("已到最多字数");
                }
            }
        });

        //电话号码框回调监听
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String meteOid = s.toString();
                // The phone is only checked once it has exactly 11 characters; shorter input is
                // not tested here, and the commit handler checks the phone again.
                if (meteOid.length() == 11) {
                    if (!PhoneUtil.isMobileNO(meteOid)) {
                        showMessageDialog("手机号输入错误");
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh one-button dialog on each call from dialog_ok_i_know, with kind in the short
     * text and the long text hidden.
     */
    private void showMessageDialog(String kind) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_ok_i_know);
        TextView textViewButton = (TextView) dialog.findViewById(R.id.button);
        TextView longText = (TextView) dialog.findViewById(R.id.longText);
        TextView shortText = (TextView) dialog.findViewById(R.id.shortText);
        longText.setVisibility(View.GONE);
        shortText.setText(kind);
        textViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The back key and outside taps cannot close it, so the button's dismiss is the only way
        // to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Runs after the phone is filled in. It hides both cursors, then points the user to the first
     * empty field, name before phone, and hides the keyboard when both hold text. For example, a
     * filled name with an empty phone gives the phone focus and a visible cursor.
     */
    private void updateInputFocus() {
        //all cursor is not visible
        nameEditText.setCursorVisible(false);
        phoneEditText.setCursorVisible(false);

        // An empty name only gets its cursor shown; unlike the phone branch, it does not request
        // focus.
        if (StringUtils.isEmpty(nameEditText.getText().toString()))
            nameEditText.setCursorVisible(true);
        else {
            if (StringUtils.isEmpty(phoneEditText.getText().toString())){
                phoneEditText.requestFocus();
                phoneEditText.setCursorVisible(true);}
            else {
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
                }
            }

        }
    }

    /**
     * The user-info presenter is kept only in a local. Its doGetMeInfoRequest starts at once, and
     * the phone is filled in by getMeInfo.
     */
    private void initPresenters() {
        UserInfoPresenter meInfoPresenter = new UserInfoPresenter();
        meInfoPresenter.attachView(this);
        meInfoPresenter.doGetMeInfoRequest();

        businessPresenter = new BusinessStartPresenter();
        businessPresenter.attachView(this);

    }


    /**
     * The fields show their cursor once tapped. Cursors start hidden for the message in initViews
     * and for name and phone in updateInputFocus.
     */
    private void setClickListeners() {

        nameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditText.requestFocus();
                nameEditText.setCursorVisible(true);
            }
        });

        phoneEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEditText.requestFocus();
                phoneEditText.setCursorVisible(true);
            }
        });

        remarkEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkEditText.setCursorVisible(true);
            }
        });


        //返回键的点击事件
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //提交按钮的点击事件
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: an empty name or phone gives a toast, then a phone failing
                // PhoneUtil.isMobileNO gives the dialog, and only input passing both sends a
                // request.
                if (StringUtils.isEmpty(nameEditText.getText().toString()) || StringUtils.isEmpty(phoneEditText.getText().toString())) {
                    CommonUtil.ToastMessage(MyApplication.getContext(), "姓名与手机号码不可为空！");
                } else {
                    if (!PhoneUtil.isMobileNO(phoneEditText.getText().toString())) {
                        showMessageDialog("手机号输入错误");
                    } else {
                        ClickToStartBusinessBean bean = new ClickToStartBusinessBean();
                        bean.setContact(nameEditText.getText().toString());
                        bean.setId(signInInfo.userId);
                        // isLogon is "0" when the left button is selected and "1" when the right
                        // one is.
                        bean.setIsLogon(leftButton.isSelected() ? "0" : "1");
                        bean.setPhone(phoneEditText.getText().toString());
                        bean.setRemark(remarkEditText.getText().toString());
                        // fastjson turns the bean's properties into a JSONObject, the form that
                        // doClickToStartBusinessRequest takes.
                        JSONObject object = (JSONObject) JSON.toJSON(bean);
                        businessPresenter.doClickToStartBusinessRequest(object);
                    }
                }
            }
        });


        //点左边的按钮
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting one side clears the other, so exactly one stays selected.
                leftButton.setSelected(true);
                leftImage.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);
                rightButton.setSelected(false);
            }
        });
        //点右边的button
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightButton.setSelected(true);
                rightImage.setVisibility(View.VISIBLE);
                leftImage.setVisibility(View.GONE);
                leftButton.setSelected(false);
            }
        });
    }


    /**
     * Declared to throw so that onCreate's catch covers any failure here, including reading the
     * sign-in info and filling in the username.
     */
    private void initViews() throws Exception {
        setContentView(R.layout.activity_click_to_start_business);
        // On API 23 and above the status bar is translucent with the light-status-bar flag for
        // dark icons; Xiaomi devices also get the MIUI-specific call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
           MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("一键创业");

        // Icon font from assets; the back TextView draws its glyph with it.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        backIcon = ((TextView) findViewById(R.id.icon_01_02_back));
        backIcon.setTypeface(iconTypeface);


        commitButton = (Button) findViewById(R.id.commit);//提交按钮

        remarkEditText = (EditText) findViewById(R.id.blablabla);//关于留言
        // The message field starts with no cursor; its click listener turns it on.
        remarkEditText.setCursorVisible(false);

        phoneEditText = (EditText) findViewById(R.id.cell);//手机号码
        nameEditText = (EditText) findViewById(R.id.name);

        rightLayout = (RelativeLayout) findViewById(R.id.right);
        rightImage = (ImageView) findViewById(R.id.rightImage);
        rightButton = (Button) findViewById(R.id.rightButton);

        leftLayout = (RelativeLayout) findViewById(R.id.left);
        leftImage = (ImageView) findViewById(R.id.leftImage);
        leftButton = (Button) findViewById(R.id.leftButton);
        // Left is the default, so a submit without touching the pair sends isLogon "0".
        leftButton.setSelected(true);

        signInInfo = AppPrefs.getInstance().getSignInInfo();

        nameEditText.setText(signInInfo.username);
        // Places the cursor after the filled-in username.
        nameEditText.setSelection(signInInfo.username.length());

    }

    /**
     * Logs the whole response as JSON, then acts only when the message is exactly the success
     * text; any other message is only logged here.
     */
    @Override
    public void getNormalResponseBeanNew(NormalResponseBeanNew bean) {
        Log.d(TAG, "getNormalResponseBeanNew: " + GsonUtil.createGsonString(bean));
        if (bean.getMessage().equals("提交成功")) {
            Intent intent = new Intent();
            // The PromptDialog gets an Intent whose Flag extra is this screen's title text.
            intent.putExtra("Flag", "一键创业");
            final PromptDialog dialog = new PromptDialog(this, intent);
            dialog.setOnClickListener(new PromptDialog.PromptClickListener() {
                @Override
                public void onBgClick() {

                }

                @Override
                public void onLeftClick() {

                }

                // Only the right button acts: it dismisses the dialog and closes this screen,
                // while background and left clicks do nothing.
                @Override
                public void onRightClick() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Required by UserInfoView; this screen uses only getMeInfo.
     */
    @Override
    public void getUserInfo(UserDetailBean bean) {
    }

    /**
     * Puts the account phone into phoneEditText with the cursor after it, then runs
     * updateInputFocus. Any exception, such as a null phone failing at length(), is swallowed and
     * skips the focus update.
     */
    @Override
    public void getMeInfo(MeBean meInfoBean) {
        try {
            String meteOid = meInfoBean.phone;
            phoneEditText.setText(meteOid);
            phoneEditText.setSelection(meteOid.length());
            updateInputFocus();
        } catch (Exception ignored) {
        }
    }
}
