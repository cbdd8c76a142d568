/*
 * Screen that shows the user's verification record, with the name, a masked ID number and a masked
 * mobile number, and lets the user start a reset. onCreate registers for events and asks
 * AutonymPresenter for the result, which arrives in getAutunmyResultInfo. Tapping the reset row
 * shows a spinner and sends one reset request, gated by resetPending. If the response carries a
 * URL, the web page opens and this screen closes; otherwise the gate re-opens. Leaving through
 * back posts a "认证状态更新" event, which makes any registered instance request the result again.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view2.AutonymView;
import com.zaltavia.android.zaltavia.mvp.presenter.AutonymPresenter;
import com.zaltavia.android.zaltavia.data.bean.mine.AntonymResultBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.ui.FadadaWebActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.ItemData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AutonymActivity extends SlidingActivity implements AutonymView {
    private TextView backButton, titleView, nameView, idView, numberView, againButton;
    private LinearLayout againLayout;
    private Typeface iconTypeface;
    Intent intent;
    String title;
    private AutonymPresenter autonymPresenter;
    /**
     * Allows one reset request at a time. It is set false after sending and re-armed in onResume
     * or when a reset response does not open the web page.
     */
    boolean resetPending = true;
    private KProgressHUD progressHud;
    private String reDirectUrl;

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen, for example from the web page, allows another reset tap even
        // if a response never arrived.
        resetPending = true;
    }

    @Override
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Registration must happen before initPresenter, because "认证状态更新" events posted from then
        // on trigger a fresh result request here.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_autonym);
        initPresenter();
        initViews();
        initIntent();
    }

    @Subscribe
    public void onEvent(ItemData itemData) {
        // Events without var1 are ignored. Only "认证状态更新" leads to a new request.
        if (itemData != null && (itemData.getVar1() != null)) {
            switch (itemData.getVar1()) {
                case "认证状态更新":
                    autonymPresenter.doAutonymResultRequest();
                    break;
            }
        }
    }

    private void initPresenter() {
        autonymPresenter = new AutonymPresenter();
        autonymPresenter.attachView(this);
        // The request is sent as soon as the presenter is attached, before initViews runs. The
        // views are filled only when getAutunmyResultInfo is called.
        autonymPresenter.doAutonymResultRequest();
    }
    @Override
    public void getAutunmyInfo(AutonymBean message) {
    }
    @Override
    public void getAutunmyResetInfo(AutonymBean message) {
        if (message != null) {
            // Only response codes "00" and "01" can lead to the web page, and only when a
            // non-empty URL is also present.
            if (message.getRespCode().equals("00") || message.getRespCode().equals("01")){
                if (message.getResult() != null && message.getResult().getUrl() != null && message.getResult().getUrl().length() > 0) {
                    android.content.Intent intent = new android.content.Intent(AutonymActivity.this, FadadaWebActivity.class);
                intent.putExtra("Title", "法大大");
                intent.putExtra("tag", "1");
                intent.putExtra("URL", message.getResult().getUrl());
                AutonymActivity.this.startActivity(intent);
                dismissProgress();
                // Returning here skips re-arming resetPending, since the screen is closing.
                finish();
                return;
                }
            }
        }
        // Every other case, including a null message, another code or a missing URL, hides the
        // spinner and allows another reset tap.
        dismissProgress();
        resetPending = true;
    }

    @Override
    public void getAutunmyResultInfo(AntonymResultBean result) {
        if (result != null ){
            if (result.getResult() != null){
                if (result.getResult().getName() != null){
                    nameView.setText(result.getResult().getName());
                }else{
                    nameView.setText("暂无");
                }
                // Only the first and last characters are kept, with 16 asterisks between them
                // whatever the length. For example, "110101199001011234" becomes
                // "1****************4".
                if (result.getResult().getIdNo() != null && result.getResult().getIdNo().length() > 0){
                    String first = result.getResult().getIdNo().substring(0, 1);
                    String last = result.getResult().getIdNo().substring(result.getResult().getIdNo().length() - 1, result.getResult().getIdNo().length());
                    String id = first + "****************" + last;
                    idView.setText(id);
                }else{
                    idView.setText("暂无");
                }
                // Keeps the first three and the last four characters. For example, "13812345678"
                // becomes "138****5678", and anything shorter than 4 characters shows "暂无".
                if (result.getResult().getMobile()!= null && result.getResult().getMobile().length() >= 4){
                    String prefix = result.getResult().getMobile().substring(0, 3);
                    String suffix = result.getResult().getMobile().substring(result.getResult().getMobile().length() - 4, result.getResult().getMobile().length());
                    String mobile = prefix + "****" + suffix;
                    numberView.setText(mobile);
                }else{
                    numberView.setText("暂无");
                }
            }
        }
    }

    private void initViews() {
        //状态栏透明和间距处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        // 设置为黑色字体
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        //顶部导航栏状态变化
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        nameView = (TextView) findViewById(R.id.tv_name);
        idView = (TextView) findViewById(R.id.tv_id);
        numberView = (TextView) findViewById(R.id.tv_number);
        againButton = (TextView) findViewById(R.id.tv_again);
        againLayout = (LinearLayout)findViewById(R.id.ll_again);
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton.setTypeface(iconTypeface);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知请求再次联网,查询.
                EventBus.getDefault().post(new ItemData("认证状态更新"));
                finish();
            }
        });
        //reset button
        againLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later taps send no request while one is pending.
                if (!resetPending) return;
                // The spinner is dismissed in getAutunmyResetInfo, whatever the outcome.
                showProgress();
                autonymPresenter.doAutonymResetRequest();
                resetPending = false;
            }
        });
    }

    private void initIntent() {
        intent = getIntent();
        // The default title from the layout stays unless the intent supplies "Title".
        if (intent.getStringExtra("Title") != null) {
            titleView.setText(intent.getStringExtra("Title"));
        }
    }
    private void showAutonymDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view= inflater.inflate(R.layout.layout_autonym, null);
        LinearLayout startLayout = (LinearLayout)view.findViewById(R.id.ll_start);
        ImageView close = (ImageView)view.findViewById(R.id.icon_close);
        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();
        // A transparent window background lets only the inflated layout's own drawing show around
        // its content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed(){
        // Matches the back icon's behaviour, so both ways out post the refresh event.
        EventBus.getDefault().post(new ItemData("认证状态更新"));
        finish();
    }
    private void showProgress() {
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();

    }

    private void dismissProgress() {
        // The dismissal runs on a later pass of the thread's message loop. The field is cleared
        // afterwards, so repeated calls after the first do nothing.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
            }
        }, 0);
    }
}
