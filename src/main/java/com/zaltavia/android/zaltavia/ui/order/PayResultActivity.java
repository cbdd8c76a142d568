/*
 * Shows the payment result screen for one order and drives real-name verification and contract
 * signing from it. onCreate registers with EventBus, reads the title and orderNo from the intent,
 * then loadData attaches two presenters and fires their requests. The presenter callbacks store
 * respCode, autonymUrl and signContractUrl, which a later tap on the autonym layout reads to
 * choose between requesting a signing link, showing a verification or auditing dialog, or opening
 * a web page. The signClicked flag ties a tap to the next getSignContract callback, so only a
 * result that follows a user tap navigates.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.mvp.presenter.AutonymPresenter;
import com.zaltavia.android.zaltavia.presenter.order.SignContractPresenter;
import com.zaltavia.android.zaltavia.view.order.SignContractView;
import com.zaltavia.android.zaltavia.view2.AutonymView;
import com.zaltavia.android.zaltavia.data.bean.mine.AntonymResultBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractResultBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractViewBean;
import com.zaltavia.android.zaltavia.ui.FadadaWebActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.main.MainOrderActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付结果页，以及实名认证页
 */
public class PayResultActivity extends SlidingActivity implements SignContractView, AutonymView {

    private String titleText;
    private TextView titleView;
    private TextView backIcon;
    private LinearLayout autonymLayout;
    private Typeface iconTypeface;
    /**
     * Set to true by getAutunmyResultInfo when respCode is "00" and by the retry path of the tap
     * handler; it is never cleared, and once true every tap takes the request-a-signing-link path.
     */
    private boolean autonymPassed = false; //实名认证通过
    /**
     * True only between a tap on the autonym layout and the next onResume or onPause;
     * getSignContract opens the web page only while this and autonymPassed are both true.
     */
    private boolean signClicked = false; //点击签署协议
    /**
     * Stays null when the intent carries no orderNo extra, and is passed as is to every presenter
     * request and web-page intent.
     */
    private String orderNo; //订单号
    private AutonymPresenter autonymPresenter; //实名认证
    private SignContractPresenter signContractPresenter; //电子合同
    private String autonymUrl; //实名认证链接
    private String signContractUrl; //签署协议链接
    /**
     * Stays null until a verification result with a non-null code arrives; while null, a tap that
     * is not on the passed path only hides the spinner.
     */
    private String respCode; //状态
    private KProgressHUD progressHud; //加载等待
    /**
     * Holds only the auditing dialog so its button listener can dismiss it; each
     * showAuditingDialog call replaces the reference.
     */
    private Dialog dialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on resume and on pause means a signing result that arrives after the
        // user returns from the web page, or leaves this screen, does not open the page a second
        // time.
        signClicked = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        signClicked = false;
    }

    @Subscribe
    public void onEvent(ItemData event) {
        if (event != null) {
            if (event.getVar1() != null && event.getVar1().equals("认证状态更新")) {
                autonymPresenter.doAutonymResultRequest();
            } else if (event.getVar1() != null && event.getVar1().equals("签署状态更新")) {
                startActivity(new Intent(PayResultActivity.this, MainOrderActivity.class));
            }
        }
    }

    @Override
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_pay_result);
        initViews();
        // Must run after initViews because it writes into titleView, and before loadData because
        // the requests there send orderNo.
        readIntentExtras();

        loadData();
    }

    /**
     * 加载状态等信息，初始化两个Presenter
     */
    private void loadData() {

        autonymPresenter = new AutonymPresenter();
        autonymPresenter.attachView(this);
        // signContractPresenter is created just below and is used by getAutunmyResultInfo when the
        // code is "00".
        autonymPresenter.doAutonymResultRequest();
        signContractPresenter = new SignContractPresenter();
        signContractPresenter.attachView(this);
        // No tap has happened yet, so signClicked is false and getSignContract only caches the
        // link when this result comes back.
        signContractPresenter.doSignContractRequest(orderNo);
        //不管实名认证状态，都请求电子合同协议
        signContractPresenter.doSignContractResultRequest(orderNo);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always lands on the order list rather than on the screen that opened this one.
        startActivity(new Intent(PayResultActivity.this, MainOrderActivity.class));
        finish();
    }

    /**
     * 视图初始化
     */
    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//设置状态栏黑色字体
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //设定状态栏透明
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
        }
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        autonymLayout = (LinearLayout) findViewById(R.id.ll_autonym);
        // The icon font supplies the back glyph that backIcon shows as text.
        iconTypeface =Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon.setTypeface(iconTypeface);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PayResultActivity.this, MainOrderActivity.class));
                finish();
            }
        });
        autonymLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before branching. Every branch below dismisses it, except
                // the passed path, which leaves it for getSignContract to dismiss when the link
                // arrives.
                showProgress();
                signClicked = true; //签署按钮被点击
                if (autonymPassed) { //实名认证通过了,申请签署协议
                    signContractPresenter.doSignContractRequest(orderNo);
                } else { //实名认证未通过，判断状态
                    // Example: "02", "03" and "01" open the verification dialog, and "04" opens
                    // the auditing dialog. Any other code, or a null code, only hides the spinner.
                    if (respCode != null) {
                        if (respCode.equals("03") || respCode.equals("02")) { //去认证
                            dismissProgress();
                            showAutonymDialog();
                        } else if (respCode.equals("00")) {//重新签署
                            // Uses the link cached by getSignContract. If it is empty, a toast is
                            // shown and autonymPassed is set to true, so the next tap requests a
                            // fresh link instead.
                            if (!TextUtils.isEmpty(signContractUrl)) {
                                Intent intent = new Intent(PayResultActivity.this, FadadaWebActivity.class);
                                intent.putExtra("Title", "法大大");
                                intent.putExtra("orderNo", orderNo);
                                intent.putExtra("URL", signContractUrl);
                                PayResultActivity.this.startActivity(intent);
                                dismissProgress();
                            } else {
                                dismissProgress();
                                CommonUtil.ToastMessage(PayResultActivity.this, "打开签署失败，请重试");
                                //重试
                                autonymPassed = true;
                            }
                        } else if (respCode.equals("01")) {
                            dismissProgress();
                            showAutonymDialog();
                        } else if (respCode.equals("04")) {
                            dismissProgress();
                            //实名认证审核中
                            showAuditingDialog();
                        } else {
                            dismissProgress();
                        }
                    } else {
                        dismissProgress();
                    }
                }
            }
        });

    }

    /**
     * Creates a new non-cancelable dialog on each call, which only its button can close. The
     * transparent window background lets the layout's own shape show.
     */
    private void showAuditingDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_ok_i_know);
        TextView button = (TextView) dialog.findViewById(R.id.button);
        TextView textLong = (TextView) dialog.findViewById(R.id.longText);
        TextView textShort = (TextView) dialog.findViewById(R.id.shortText);
        textShort.setText("实名认证人工审核中");
        textLong.setText("实名认证人工审核中，大约需要1-2天。请稍后再试…");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //背景透明
        dialog.show();
    }

    /**
     * 读取Activity传递的信息
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        titleText = intent.getStringExtra("Title");
        // Without a Title extra, the default payment-result title is used.
        if (titleText != null) {
            titleView.setText(titleText);
        } else {
            titleView.setText("付款结果");
        }
        if (intent.getStringExtra("orderNo") != null) {
            orderNo = intent.getStringExtra("orderNo");
        }
    }

    /**
     * Builds the verification prompt on each call. The start row opens the verification web page
     * only if getAutunmyInfo has stored a non-empty autonymUrl; otherwise a tap does nothing and
     * the prompt stays open. This launch adds a tag extra of "1", which the signing launches do
     * not send.
     */
    private void showAutonymDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_autonym, null);
        LinearLayout realAutonymLayout = (LinearLayout) view.findViewById(R.id.ll_start);
        ImageView autonymClose = (ImageView) view.findViewById(R.id.icon_close);
        final Dialog alertDialog = new AlertDialog.Builder(this).setView(view).show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        realAutonymLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autonymUrl != null && autonymUrl.length() > 0) {
                    Intent intent = new Intent(PayResultActivity.this, FadadaWebActivity.class);
                    intent.putExtra("Title", "法大大");
                    intent.putExtra("tag", "1");
                    intent.putExtra("URL", autonymUrl);
                    intent.putExtra("orderNo", orderNo);
                    PayResultActivity.this.startActivity(intent);
                    alertDialog.dismiss();
                }
            }
        });
        autonymClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }


    @Override
    public void getAutunmyInfo(AutonymBean resu) {
        if (resu != null) {
            if (resu.getMessage() != null) {
                if (resu.getResult() != null) {
                    if (resu.getResult().getUrl() != null) {
                        if (resu.getResult().getUrl().length() > 0) {
                            autonymUrl = resu.getResult().getUrl();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getAutunmyResultInfo(AntonymResultBean resu) {
        if (resu != null) {
            if (resu.getRespCode() != null) {
                respCode = resu.getRespCode();
                if (respCode.equals("00")) {
                    //获取电子合同
                    signContractPresenter.doSignContractRequest(orderNo);
                    autonymPassed = true; //实名认证通过
                } else {
                    autonymPresenter.doAutonymRequest();
                }
            }
        }
    }

    @Override
    public void getAutunmyResetInfo(AutonymBean resu) {

    }

    @Override
    public void getSignContract(AutonymBean resu) {
        if (resu != null) {
            if (resu.getMessage() != null) {
                if (resu.getResult() != null) {
                    if (resu.getResult().getUrl() != null) {
                        if (resu.getResult().getUrl().length() > 0) {
                            signContractUrl = resu.getResult().getUrl();
                        }
                    }
                }
            }
        }
        // Only a tap made after verification passed turns this response into navigation. Because
        // the check reads the stored field, a response without a URL can still open a link cached
        // by an earlier response.
        if (autonymPassed && signClicked) {
            if (!TextUtils.isEmpty(signContractUrl)) {
                Intent intent = new Intent(PayResultActivity.this, FadadaWebActivity.class);
                intent.putExtra("Title", "法大大");
                intent.putExtra("URL", signContractUrl);
                intent.putExtra("orderNo", orderNo);
                PayResultActivity.this.startActivity(intent);
                dismissProgress();
            } else {
                dismissProgress();
                CommonUtil.ToastMessage(PayResultActivity.this, "打开签署失败，请重试");
            }
        }
    }

    @Override
    public void getSignContractResult(SignContractResultBean resu) {

    }

    @Override
    public void getSignContractView(SignContractViewBean resu) {

    }

    /**
     * Each call creates a new HUD and overwrites progressHud, so dismissProgress can only hide the
     * most recent one.
     */
    private void showProgress() {
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();
    }

    /**
     * The dismissal is posted with zero delay to the looper of the calling thread, so it runs
     * after the current work finishes. The null check and the reset make repeated calls no-ops.
     */
    private void dismissProgress() {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
            }
        };
        handler.postDelayed(r, 0L);

    }
}
