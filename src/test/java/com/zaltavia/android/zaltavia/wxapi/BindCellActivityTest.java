/*
 * Runs WeChat sign-in and phone binding against the test server. bindScreen makes WeChat appear
 * installed with the signature the SDK expects, taps the chooser's WeChat button, and adds a
 * WeChat account to the store. It then sends the SDK's response message, catches the activity that
 * message starts, and starts it as WXEntryActivity, which opens BindCellActivity. verify enters a
 * number, obtains and types its code, and submits. A new number then gets a password dialog and
 * the profile step, while an existing account is linked and goes home.
 */
package com.zaltavia.android.zaltavia.wxapi;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.constants.AppConstants;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.AccountTestBase;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.SignInAndSignUpActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up.CompleteUrInfoActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up.CompleteUrInfoActivityTest;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The user signs in with WeChat from the chooser and binds a phone number to the WeChat account. */
public class BindCellActivityTest extends AccountTestBase {

    /**
     * 微信登录 on the chooser, with WeChat installed (its package, with the signature the SDK checks); WeChat
     * signs in the account with this openid (unionid "union-" + oid) and answers with a code of it.
     */
    private static BindCellActivity bindScreen(String oid) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature is read by reflection from the SDK's own field, so the installed package
        // passes the SDK's check.
        String signature = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(BindCellActivityTest.class.getClassLoader(),
                "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
        weChat.signatures = new Signature[] {new Signature(signature)};
        // With the package installed, the WeChat button sends an auth request instead of showing
        // the "not installed" toast.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        AppPrefs.getInstance().saveIsFirstUse();
        click(start(SignInAndSignUpActivity.class), R.id.wechat_sign_in_button);
        // The extras of the started activity rebuild the SendAuth request, whose scope must ask
        // for user info.
        SendAuth.Req req = new SendAuth.Req(shadowOf(app).getNextStartedActivity().getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        JsonObject account = new JsonObject();
        account.addProperty("code", "code-" + oid);
        account.addProperty("openid", oid);
        account.addProperty("unionid", "union-" + oid);
        // The stored account ties the code "code-"+oid to the openid and unionid, so the server
        // can turn the code WeChat returns into this account.
        server.store.add("wechatAccounts", account);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-" + oid;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.content = "weixin://sendresp?appid=" + AppConstants.WECHAT_APP_ID;
        answer.bundle = new Bundle();
        // The response carrying the code is written into the message bundle, and the content names
        // the app's WeChat app id.
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, answer);
        // MMessageActV2.send starts an activity in this package, and it must be the
        // WXEntryActivity callback.
        Intent callback = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());
        // WXEntryActivity handles the response, and open then returns the BindCellActivity it led
        // to.
        start(WXEntryActivity.class, callback);
        return open(BindCellActivity.class);
    }

    /** Enters the number, gets and enters its code, and submits. */
    private static void verify(BindCellActivity screen, String phone) {
        // On this screen the field with the password id takes the phone number, which the
        // input-check test also types into it.
        type(screen, R.id.activity_sign_up_edit_text_input_password, phone);
        requestCode(screen, R.id.activity_sign_up_button_get_security_code);
        type(screen, R.id.activity_sign_up_edit_text_input_security_code, server.store.lastCode(phone));
        click(screen, R.id.activity_sign_up_button_commit);
    }

    /** The server asks a new number for a password: the app's dialog appears for it. */
    private static EditText passwordDialogField() {
        // The password dialog arrives only after the server's answer, so waitFor polls for it.
        waitFor("the password dialog", () -> dialogText().contains("密码"));
        // etName is the text field inside the password dialog.
        return ShadowDialog.getLatestDialog().findViewById(R.id.etName);
    }

    @Test
    public void weChatUserBindsANewNumberWithAPasswordAndCompletesTheProfile() {
        String phone = freshPhone();
        BindCellActivity screen = bindScreen("oid-" + phone);
        verify(screen, phone);
        passwordDialogField().setText("Bound!pass1");
        // "完成" submits the password and should lead on to the profile step.
        clickInDialog("完成");

        CompleteUrInfoActivity profile = open(CompleteUrInfoActivity.class);
        CompleteUrInfoActivityTest.fillProfile(profile, "微信用户");
        click(profile, R.id.i_just_completed_this);

        waitForScreen(MainHomeActivity.class);
        assertEquals("欢迎您加入星途，简单您的创业。", ShadowToast.getTextOfLatestToast());
        // The new user is found by the openid, and its uid holds the unionid.
        JsonObject user = server.store.find("users", "oid", "oid-" + phone);
        assertEquals(phone, user.get("phone").getAsString());
        assertEquals("union-oid-" + phone, user.get("uid").getAsString());
        assertEquals("Bound!pass1", user.get("password").getAsString());
        assertEquals("微信用户", user.get("username").getAsString());
        // The saved access token resolves to this same user record.
        assertEquals(user, server.store.userByToken(AppPrefs.getInstance().getSignInInfo().accessToken));
    }

    @Test
    public void weChatUserBindsAnExistingAccountAndGoesHome() {
        JsonObject user = newUserWithPassword("Str0ng!pass");
        String oid = "oid-" + user.get("phone").getAsString();
        // An existing number gets no password dialog; verify alone leads home.
        verify(bindScreen(oid), user.get("phone").getAsString());
        waitForScreen(MainHomeActivity.class);
        // The WeChat openid is written into the existing user record.
        assertEquals(oid, user.get("oid").getAsString());
        assertEquals(user.get("userId").getAsString(), AppPrefs.getInstance().getSignInInfo().userId);
    }

    @Test
    public void inputIsCheckedAndAShortPasswordClosesTheDialog() {
        // The button is tapped before bindScreen installs WeChat, so it can only show the "not
        // installed" toast.
        click(start(SignInAndSignUpActivity.class), R.id.wechat_sign_in_button);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        String phone = freshPhone();
        BindCellActivity screen = bindScreen("oid-" + phone);
        click(screen, R.id.activity_sign_up_button_get_security_code);
        assertEquals(" 请输入手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.activity_sign_up_edit_text_input_password, "2345678");
        click(screen, R.id.activity_sign_up_button_get_security_code);
        // The 7-digit "2345678" fails the number format check with a toast.
        assertEquals(" 输入的手机号码不正确", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.activity_sign_up_edit_text_input_password, phone);
        click(screen, R.id.activity_sign_up_button_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.activity_sign_up_edit_text_input_security_code, "123456");
        click(screen, R.id.activity_sign_up_button_commit);
        // A typed code is refused locally because no code was requested for the number.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        verify(screen, phone);
        // A 5-character password is entered in the dialog.
        passwordDialogField().setText("12345");
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickInDialog("完成");
        assertEquals(false, dialog.isShowing());
        // Completing with it closes the dialog, and no user is created for the number.
        assertNull(server.store.find("users", "phone", phone));
    }
}
