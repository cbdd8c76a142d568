/*
 * Signs in through the chooser's sign-in screen with phone and password. A user with a full
 * profile reaches MainHomeActivity, stored with the server's token and the number remembered. A
 * user missing sex is sent to CompleteUrInfoActivity. Bad input is refused in order with toasts
 * before anything is started. A wrong password or an unknown number shows the server's status text
 * and leaves no token.
 */
package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_in;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.AccountTestBase;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up.CompleteUrInfoActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in with phone and password, from the signed-out chooser. */
public class SignInActivityTest extends AccountTestBase {

    /**
     * Types the number and the password, then taps the sign-in button, so each call replaces both
     * fields.
     */
    private static void signIn(SignInActivity screen, String phone, String password) {
        type(screen, R.id.activity_sign_in_edit_text_input_cell_number, phone);
        type(screen, R.id.activity_sign_in_edit_text_input_password, password);
        click(screen, R.id.activity_sign_in_edit_text_input_gotoyikaiye);
    }

    @Test
    public void userWithProfileSignsInAndReachesTheMainScreen() {
        JsonObject user = newUserWithPassword("Str0ng!pass");
        String phone = user.get("phone").getAsString();
        // Spaces typed in the number are stripped.
        signIn(signInScreen(), phone.substring(0, 3) + " " + phone.substring(3), "Str0ng!pass");

        waitForScreen(MainHomeActivity.class);
        // The welcome toast is shown on a successful sign-in.
        assertEquals("欢迎您加入云帆，简单您的创业。", ShadowToast.getTextOfLatestToast());
        AppPrefs prefs = AppPrefs.getInstance();
        assertEquals(user.get("userId").getAsString(), prefs.getSignInInfo().userId);
        // The saved token must map back to this same user on the server.
        assertEquals(user, server.store.userByToken(prefs.getSignInInfo().accessToken));
        // The number fills the field on the next visit.
        assertEquals(phone, prefs.getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"));
        SignInActivity again = start(SignInActivity.class);
        assertEquals(phone, ((android.widget.TextView) again.findViewById(R.id.activity_sign_in_edit_text_input_cell_number)).getText().toString());
    }

    @Test
    public void userWithoutNameOrSexIsSentToCompleteTheProfile() {
        JsonObject user = newUserWithPassword("Str0ng!pass");
        // Gson stores a JSON null for sex, so the profile counts as incomplete.
        user.add("sex", null);
        signIn(signInScreen(), user.get("phone").getAsString(), "Str0ng!pass");
        // The extra's key and value are the same string, which CompleteUrInfoActivity receives.
        assertEquals("微信绑定手机好后发现姓名或性别为空",
                waitForScreen(CompleteUrInfoActivity.class).getStringExtra("微信绑定手机好后发现姓名或性别为空"));
    }

    @Test
    public void inputIsCheckedInOrderBeforeAnyRequest() {
        SignInActivity screen = signInScreen();
        signIn(screen, "", "x");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        signIn(screen, "12345", "x");
        // Five digits is too short for a phone number; the message begins with a space as the app
        // shows it.
        assertEquals(" 输入的手机号码不正确", ShadowToast.getTextOfLatestToast());
        signIn(screen, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No screen has been started after the three refusals.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordOrUnknownNumberKeepsTheUserSignedOut() {
        SignInActivity screen = signInScreen();
        // 13800000001 exists, so a wrong password is refused with 401.
        signIn(screen, "13800000001", "wrong-password");
        // The app shows the status line of the server's refusal (401: wrong password, 404: unknown number).
        waitForToast("Unauthorized");
        // freshPhone is a number that no user on the server has, so the server answers 404.
        signIn(screen, freshPhone(), "Str0ng!pass");
        waitForToast("Not Found");
        assertNull(AppPrefs.getInstance().getSignInInfo().accessToken);
        // The sign-in screen stays open for another try.
        assertFalse(screen.isFinishing());
    }
}
