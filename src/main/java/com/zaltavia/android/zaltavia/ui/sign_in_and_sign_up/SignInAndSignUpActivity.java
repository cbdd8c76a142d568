/*
 * Entry screen offering sign-in, WeChat sign-in and registration. With the "退出登录" flag, the
 * instance restarts itself in a cleared task and closes without building any UI. Otherwise the
 * flag is forwarded to SignInActivity. Registration opens over this screen and leaves it in place,
 * while sign-in replaces it.
 */
package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.constants.AppConstants;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_in.SignInActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up.SignUpActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;

/**
 * The entry screen while signed out: sign in (also with WeChat), or register a new account.
 * "flag"="退出登录" marks a start right after signing out; the screens of the old session are then
 * cleared away.
 */
public class SignInAndSignUpActivity extends AppCompatActivity {

    /**
     * The forwarded flag is never "退出登录", since that case returns from onCreate before any button
     * is set up.
     */
    private String flag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = getIntent().getStringExtra("flag");
        if ("退出登录".equals(flag)) {
            // The signed-out user must not get back to the screens of the old session.
            Intent fresh = new Intent(this, SignInAndSignUpActivity.class);
            // CLEAR_TASK needs NEW_TASK alongside it to empty the current task. The fresh intent
            // carries no flag, so the new instance builds the screen normally.
            fresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(fresh);
            finish();
            // Without this return, the finishing instance would still inflate its layout and wire
            // its buttons.
            return;
        }
        setContentView(R.layout.activity_sign_in_and_sign_up);
        // Fullscreen hides the status bar, and the navigation bar is made translucent over the
        // layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        Button signInButton = (Button) findViewById(R.id.sign_in_button);
        Button signUpButton = (Button) findViewById(R.id.sign_up_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignInAndSignUpActivity.this, SignInActivity.class);
                intent.putExtra("flag", flag);
                startActivity(intent);
                // The sign-in screen opens this chooser again on back.
                finish();
            }
        });
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike sign-in, this does not finish, so back from registration returns to this
                // chooser.
                Intent intent = new Intent(SignInAndSignUpActivity.this, SignUpActivity.class);
                intent.putExtra("ExactJob", "注册");
                startActivity(intent);
            }
        });
        // WeChat answers the sign-in request through wxapi.WXEntryActivity.
        findViewById(R.id.wechat_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api = WXAPIFactory.createWXAPI(SignInAndSignUpActivity.this, AppConstants.WECHAT_APP_ID, true);
                // The app id is registered with WeChat before any request is sent.
                api.registerApp(AppConstants.WECHAT_APP_ID);
                // If WeChat is absent, a toast is shown and no request is sent.
                if (!api.isWXAppInstalled()) {
                    CommonUtil.ToastMessage(SignInAndSignUpActivity.this, "未安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo is the WeChat OAuth scope that asks for the user's profile, not
                // just an openid.
                req.scope = "snsapi_userinfo";
                api.sendReq(req);
            }
        });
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
}
