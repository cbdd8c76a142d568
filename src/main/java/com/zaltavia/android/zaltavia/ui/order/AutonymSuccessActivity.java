/*
 * Screen shown after identity verification that moves the user on to contract signing. onCreate
 * inflates the layout, wires the views, reads the title and orderNo, then creates two presenters
 * and immediately requests the sign-contract result for orderNo. Tapping the verification row
 * shows a spinner and re-queries the verification status. On code "00", getAutunmyResultInfo asks
 * signContractPresenter for a signing URL; getSignContract then opens FadadaWebActivity with that
 * URL and finishes this screen. canClick limits repeated status requests.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view.order.SignContractView;
import com.zaltavia.android.zaltavia.view2.AutonymView;
import com.zaltavia.android.zaltavia.mvp.presenter.AutonymPresenter;
import com.zaltavia.android.zaltavia.presenter.order.SignContractPresenter;
import com.zaltavia.android.zaltavia.data.bean.mine.AntonymResultBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractResultBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractViewBean;
import com.zaltavia.android.zaltavia.ui.FadadaWebActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;

import org.greenrobot.eventbus.EventBus;

public class AutonymSuccessActivity extends SlidingActivity implements SignContractView, AutonymView {

    Intent intent;
    private String respCode;
    private AutonymPresenter autonymResultPresenter;
    private SignContractPresenter signContractPresenter;
    private TextView titleTextView;
    private String title;
    private TextView backIcon;
    private Typeface iconTypeface;
    private String orderNo;
    private KProgressHUD hud;
    private String signContractUrl;
    private LinearLayout autonymLayout;
    private TextView resultTextView;


    /**
     * canClick is cleared when a status request is sent and set again by a "00" or "19" reply or
     * by onResume.
     */
    boolean canClick = true;
    private boolean isAuthing = false;
    private String authName;
    private boolean isClick = false;//缓存用户是否点开认证

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen re-enables the status request even if no reply ever arrived.
        canClick = true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autonym_success);
        initViews();
        handleIntent();
        initPresenters();
    }

    private void initViews() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the status bar is translucent with dark icons.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        String brand = Build.BRAND;
        if (brand.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        titleTextView = ((TextView) findViewById(R.id.activity_container_textview_title));
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        resultTextView = ((TextView) findViewById(R.id.tv_show_result));
        autonymLayout = ((LinearLayout) findViewById(R.id.ll_autonym));
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon.setTypeface(iconTypeface);


        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before finishing, an ItemData with a status-update text is posted on the default
                // EventBus.
                EventBus.getDefault().post(new ItemData("认证状态更新"));
                finish();
            }
        });

        autonymLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //再次检测认证状态
                showLoading();
                isClick = true;
                // 防止频繁点击
                if (!canClick)
                    return;

                // canClick stays false after this request until a handled reply or onResume resets
                // it.
                autonymResultPresenter.doAutonymResultRequest();
                canClick = false;
            }
        });
    }

    private void handleIntent() {
        Intent data = getIntent();
        title = data.getStringExtra("Title");
        // The title falls back to the default text when the extra is missing; orderNo stays null
        // if its extra is absent.
        if (title != null) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText("认证成功");
        }
        if (data.getStringExtra("orderNo") != null) {
            orderNo = data.getStringExtra("orderNo");
        }
        // A background thread waits 1500 ms and then finishes the activity held in
        // FadadaWebActivity.instance; an interrupt only prints the stack trace.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1500);
                    //关闭签章合同页面。
                    FadadaWebActivity.instance.finish();

                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }.start();
    }

    //初始化Presenter
    private void initPresenters() {
        autonymResultPresenter = new AutonymPresenter();
        autonymResultPresenter.attachView(this);

        signContractPresenter = new SignContractPresenter();
        signContractPresenter.attachView(this);
        signContractPresenter.doSignContractResultRequest(orderNo);
    }

    @Override
    public void getAutunmyInfo(AutonymBean autonymBean) {

    }

    @Override
    public void getAutunmyResetInfo(AutonymBean autonymBean) {

    }

    /**
     * A "00" code requests the signing URL; a "19" code shows the in-progress message and hides
     * the spinner. Any other code, a null bean or a null code leaves the screen as it is.
     */
    @Override
    public void getAutunmyResultInfo(AntonymResultBean antonymResultBean) {
        if (antonymResultBean != null) {
            if (antonymResultBean.getRespCode() != null) {
                //查询到的是有效的认证结果
                respCode = antonymResultBean.getRespCode();
                if (respCode.equals("00")) {
                    // The spinner stays up here; getSignContract hides it once the URL reply
                    // arrives.
                    signContractPresenter.doSignContractRequest(orderNo);

                    canClick = true;
                } else if (respCode.equals("19")) {
                    resultTextView.setText("哎呀！CA还在申请中稍后再试一下吧~");
                    canClick = true;
                    dismissLoading();
                }
            }
        }

    }

    /**
     * A URL is taken only when message, result and a non-empty url are all present; otherwise
     * signContractUrl keeps any earlier value.
     */
    @Override
    public void getSignContract(AutonymBean autonymBean) {

        if (autonymBean != null) {
            if (autonymBean.getMessage() != null &&
                    autonymBean.getResult() != null &&
                    autonymBean.getResult().getUrl() != null &&
                    autonymBean.getResult().getUrl().length() > 0) {
                //拿到签章合同的url
                signContractUrl = autonymBean.getResult().getUrl();
            }
        }
        // With a URL, the web page opens with the "Title" and "URL" extras and this screen
        // finishes; without one, a toast asks the user to retry.
        if (!TextUtils.isEmpty(signContractUrl)) {
            //跳转到WebActivity，并finish自己
            Intent intent = new Intent(this, FadadaWebActivity.class);
            intent.putExtra("Title", "法大大");
            intent.putExtra("URL", signContractUrl);
            startActivity(intent);
            finish();
            dismissLoading();

        } else {
            dismissLoading();
            CommonUtil.ToastMessage(this, "打开签署失败，请重试");
        }
    }

    @Override
    public void getSignContractResult(SignContractResultBean signContractResultBean) {

    }

    @Override
    public void getSignContractView(SignContractViewBean signContractViewBean) {

    }

    /**
     * Any existing spinner is dismissed first, so at most one HUD is referenced at a time.
     */
    private void showLoading() {
        if (hud != null) {
            hud.dismiss();
        }
        this.hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();
    }

    private void dismissLoading() {
        // The dismissal is posted with zero delay to the Looper of the calling thread, so it runs
        // after the current callback. Clearing hud makes a second call find null and do nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hud != null) {
                    hud.dismiss();
                    hud = null;
                }
            }
        }, 0);
    }

}
