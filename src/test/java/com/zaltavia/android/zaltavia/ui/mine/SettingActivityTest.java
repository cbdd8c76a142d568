/*
 * Checks signing out from the settings screen from end to end. A user signs in, the sign-in phone
 * is stored and the chat socket is started; then the sign-out row and its confirm dialog are used.
 * The test then expects the sign-in screen with the sign-out flag, a cleared local token and user
 * id, a kept phone and first-use flag, and the session ended on the server and on the socket.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.AccountTestBase;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.SignInAndSignUpActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;

import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Signing out from the settings. */
public class SettingActivityTest extends AccountTestBase {

    @Test
    public void signOutEndsTheSessionAndKeepsOnlyTheNumber() {
        String phone = newUserWithPassword("Str0ng!pass").get("phone").getAsString();
        InfoAfterSignInBean session = signIn(phone, "Str0ng!pass");
        // Saved beforehand so the test can show sign-out keeps this one entry while clearing the
        // session.
        AppPrefs.getInstance().saveUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!", phone);
        Socket socket = startChatService();

        SettingActivity settings = start(SettingActivity.class, new Intent().putExtra("Title", "设置"));
        click(settings, R.id.containerSignOut);
        assertTrue(dialogText().contains("您确认要退出当前帐号吗"));
        clickInDialog("确定");

        // The "flag" extra tells the sign-in screen it was reached by signing out.
        assertEquals("退出登录", waitForScreen(SignInAndSignUpActivity.class).getStringExtra("flag"));
        AppPrefs prefs = AppPrefs.getInstance();
        assertNull(prefs.getSignInInfo().accessToken);
        assertNull(prefs.getSignInInfo().userId);
        assertFalse(prefs.getIsFirstUse());
        assertEquals(phone, prefs.getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"));
        // Both checks poll, since the server logout and the socket close finish after the screen
        // has already switched.
        waitFor("the server to end the session", () -> server.store.userByToken(session.accessToken) == null);
        waitFor("the chat socket to close", () -> !socket.connected());
    }
}
