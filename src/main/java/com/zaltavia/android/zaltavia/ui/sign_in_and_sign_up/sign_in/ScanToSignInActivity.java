/*
 * Confirms a QR-code sign-in for another device. The token is read once in onCreate, and confirm
 * sends it through CheckoutPresenter. The answer arrives in getInfoAfterScanToSignIn: success
 * clears the stored token and closes. Failure shows a message and keeps the screen open, so
 * confirm can be tried again with the same token. The back arrow, the cancel button and system
 * back all go through cancel().
 */
package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_in;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.act.ActCheckoutBean;
import com.zaltavia.android.zaltavia.data.bean.act.ResAuthBean;
import com.zaltavia.android.zaltavia.mvp.presenter.CheckoutPresenter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view2.ActivityCheckoutView;

/**
 * Confirms a sign-in on the web or PC page whose QR code was scanned. CaptureActivity stores the
 * code's token as "VerifyToken"; confirming sends it to the server, cancelling drops it.
 */
public class ScanToSignInActivity extends SlidingActivity implements ActivityCheckoutView {
    private CheckoutPresenter presenter;
    /**
     * A snapshot of "VerifyToken" taken in onCreate; later changes to the stored value do not
     * reach it.
     */
    private String verifyToken;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_to_sign_in);
        verifyToken = AppPrefs.getInstance().getUserDetail("VerifyToken");
        presenter = new CheckoutPresenter();
        presenter.attachView(this);

        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        TextView backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        ((TextView) findViewById(R.id.activity_container_textview_title)).setText("扫码登录");
        Button confirmButton = (Button) findViewById(R.id.confirm_button);
        Button cancelButton = (Button) findViewById(R.id.cancel_button);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no token there is nothing to confirm, so the user is told to scan again and
                // no request is made.
                if (StringUtils.isEmpty(verifyToken)) {
                    CommonUtil.ToastMessage(ScanToSignInActivity.this, "二维码已失效，请重新扫描");
                    return;
                }
                presenter.doScanToSignInRequest(verifyToken);
            }
        });
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /**
     * Clearing the stored token keeps a declined code from being confirmed later.
     */
    private void cancel() {
        AppPrefs.getInstance().saveUserDetail("VerifyToken", null);
        finish();
    }

    @Override
    public void getInfoAfterScanToSignIn(ResAuthBean scanResultBean) {
        // A null answer counts as a failure.
        if (scanResultBean != null && scanResultBean.result) {
            CommonUtil.ToastMessage(this, "登录成功");
            AppPrefs.getInstance().saveUserDetail("VerifyToken", null);
            finish();
        } else {
            // The server's message is shown when present; otherwise the fixed rescan text is used.
            CommonUtil.ToastMessage(this, scanResultBean == null || StringUtils.isEmpty(scanResultBean.message)
                    ? "登录失败，请重新扫描" : scanResultBean.message);
        }
    }

    @Override
    public void getInfoOfActivityCheckout(ActCheckoutBean infoOfActivityCheckoutBean) {

    }
}
