/*
 * Finishes a WeChat sign-in and, when it succeeds, opens the phone-binding screen. The WeChat SDK
 * reads the incoming intent and calls back into onReq or onResp. onResp sends the sign-in code in
 * an asynchronous GET to ApiUrls.wxAccessTokenUrl, and the callback saves the returned ids through
 * AppPrefs. Every path ends in finish(), so the screen never stays on top.
 */
package com.zaltavia.android.zaltavia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltavia.android.zaltavia.constants.AppConstants;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The screen WeChat answers the sign-in request with. A sign-in's code is traded for the account's openid and
 * unionid, kept as "oid" and "uid" for BindCellActivity, which then binds a phone; a cancelled or refused
 * sign-in just closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK does not accept the intent, the screen closes at once instead of waiting for
        // a callback that would keep it open.
        if (!WXAPIFactory.createWXAPI(this, AppConstants.WECHAT_APP_ID, true).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that start inside WeChat are not handled here. The screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response goes on. Other response types, and error codes such
        // as a cancelled or refused sign-in, close the screen without a network call.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        // The exchange runs asynchronously, so the activity stays open until one of the two
        // callbacks below calls finish().
        OkHttpUtils.get().url(ApiUrls.wxAccessTokenUrl)
                .addParams("appid", AppConstants.WECHAT_APP_ID)
                .addParams("secret", AppConstants.WECHAT_APP_SECRET)
                .addParams("code", ((SendAuth.Resp) resp).code)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure closes the screen and saves nothing, so the user stays
                        // signed out.
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // WeChat answers a refused code with errcode and errmsg instead of the ids.
                        JsonObject account = new JsonParser().parse(response).getAsJsonObject();
                        // Success is judged by openid alone. unionid is optional and is saved only
                        // when present, so a "uid" saved by an earlier sign-in is not cleared
                        // here.
                        if (account.has("openid")) {
                            AppPrefs.getInstance().saveUserDetail("oid", account.get("openid").getAsString());
                            if (account.has("unionid")) {
                                AppPrefs.getInstance().saveUserDetail("uid", account.get("unionid").getAsString());
                            }
                            startActivity(new Intent(WXEntryActivity.this, BindCellActivity.class));
                        }
                        // Runs after startActivity so that going back from the binding screen does
                        // not land on this empty screen.
                        finish();
                    }
                });
    }
}
