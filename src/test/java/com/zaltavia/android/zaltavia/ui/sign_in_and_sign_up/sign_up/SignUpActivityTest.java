/*
 * Drives SignUpActivity in three modes, each reached by real navigation: sign-up from the chooser,
 * SMS-code sign-in from the sign-in screen, and password reset through the forgotten-password
 * screen. The title tells the modes apart. The tests fill fields with fill, obtain a code through
 * requestCode and read it back with lastCode from the test server's store, and then check toasts,
 * the next screen and the stored records. Checks made on the device are read from the latest toast
 * right after the click. Server answers arrive later, so those tests wait for them with
 * waitForToast.
 */
package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.AccountTestBase;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.SignInAndSignUpActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.forget_password.ForgetPasswordActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_in.SignInActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign-in by SMS code, sign-up up to the profile step, and the forgotten password, on the code screen. */
public class SignUpActivityTest extends AccountTestBase {
    /**
     * A password that passes both the length rule and the strength rule; the store is expected to
     * keep it exactly as typed.
     */
    private static final String STRONG = "Tr0ub4dor&3x";

    private static SignUpActivity signUpScreen() {
        // Marks first use as done, the same state in which the splash sends a user without an
        // account to this chooser.
        AppPrefs.getInstance().saveIsFirstUse();
        SignInAndSignUpActivity chooser = start(SignInAndSignUpActivity.class);
        click(chooser, R.id.sign_up_button);
        // next returns the SignUpActivity that the chooser's sign-up button started.
        return next(chooser, SignUpActivity.class);
    }

    private static void fill(SignUpActivity screen, String phone, String code, String password) {
        type(screen, R.id.activity_sign_up_edit_text_input_cell_number, phone);
        type(screen, R.id.activity_sign_up_edit_text_input_security_code, code);
        type(screen, R.id.activity_sign_up_edit_text_input_password, password);
    }

    /**
     * Reads the top title, which names the mode the screen was opened in.
     */
    private static String title(SignUpActivity screen) {
        return ((TextView) screen.findViewById(R.id.activity_sign_up_title_top)).getText().toString();
    }

    @Test
    public void userSignsInWithAnSmsCode() {
        SignInActivity signIn = signInScreen();
        click(signIn, R.id.signInWithCellVerificationCode);
        SignUpActivity screen = next(signIn, SignUpActivity.class);
        assertEquals("手机验证码登录", title(screen));

        // fill writes all three fields, so the empty strings clear the code field and the password
        // field.
        fill(screen, "13800000004", "", "");
        requestCode(screen, R.id.activity_sign_up_button_get_security_code);
        // The code typed in is the last one the test server stored for this number.
        type(screen, R.id.activity_sign_up_edit_text_input_security_code, server.store.lastCode("13800000004"));
        // The agreement box must be ticked, or commit stops with the agreement toast.
        click(screen, R.id.buttonToAgree);
        click(screen, R.id.activity_sign_up_button_commit);

        waitForScreen(MainHomeActivity.class);
        assertEquals("欢迎您加入星启，简单您的创业。", ShadowToast.getTextOfLatestToast());
        // The access token saved after sign-in resolves in the store to the user with id "4", the
        // account of 13800000004.
        assertEquals("4", server.store.userByToken(AppPrefs.getInstance().getSignInInfo().accessToken).get("userId").getAsString());
        // The code screen finishes itself once the main screen opens.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void codeSignInChecksTheNumberTheCodeAndTheAgreement() {
        SignInActivity signIn = signInScreen();
        click(signIn, R.id.signInWithCellVerificationCode);
        SignUpActivity screen = next(signIn, SignUpActivity.class);

        click(screen, R.id.activity_sign_up_button_get_security_code);
        // The leading space is part of the get-code button's toast; the commit button's toast for
        // the same case has no space.
        assertEquals(" 请输入手机号", ShadowToast.getTextOfLatestToast());
        fill(screen, "1380000", "", "");
        click(screen, R.id.activity_sign_up_button_get_security_code);
        // A 7-digit number fails the format check with a dialog rather than a toast, and "我知道了"
        // closes that dialog.
        assertTrue(dialogText().contains("手机号码输入有误"));
        clickInDialog("我知道了");

        fill(screen, "", "123456", "");
        click(screen, R.id.activity_sign_up_button_commit);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill(screen, "13800000004", "", "");
        click(screen, R.id.activity_sign_up_button_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        fill(screen, "13800000004", "123456", "");
        click(screen, R.id.activity_sign_up_button_commit);
        // Commit checks the number, then the code, then the agreement, all before any request goes
        // to the server.
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());

        // The server refuses a code for a number without an account, and a code that was not sent.
        fill(screen, freshPhone(), "", "");
        click(screen, R.id.activity_sign_up_button_get_security_code);
        // In sign-in mode the server refuses to send a code to a number that has no account.
        waitForToast("该手机号尚未注册");
        fill(screen, "13800000004", "000000", "");
        click(screen, R.id.buttonToAgree);
        click(screen, R.id.activity_sign_up_button_commit);
        waitForToast("验证码验证失败，请重试");
        // After the wrong code "000000" is rejected, no access token is saved.
        assertNull(AppPrefs.getInstance().getSignInInfo().accessToken);
    }

    @Test
    public void newUserSignsUpAndCompletesTheProfileWithAnAvatar() throws Exception {
        SignUpActivity screen = signUpScreen();
        click(screen, R.id.blueTv);
        // The blue agreement text opens WebViewActivity, and the page title is passed in the
        // "Title" extra.
        assertEquals("《星启服务协议》", waitForScreen(WebViewActivity.class).getStringExtra("Title"));

        String phone = freshPhone();
        fill(screen, phone, "", STRONG);
        requestCode(screen, R.id.activity_sign_up_button_get_security_code);
        type(screen, R.id.activity_sign_up_edit_text_input_security_code, server.store.lastCode(phone));
        click(screen, R.id.buttonToAgree);
        // Commit is expected to open the profile step rather than finish the sign-up at once.
        click(screen, R.id.activity_sign_up_button_commit);

        CompleteUrInfoActivity profile = open(CompleteUrInfoActivity.class);
        // The name ends with the phone's digits from index 7 onward, so each run gets its own
        // name; for an 11-digit number such as 13912345678 the name is "新用户5678".
        CompleteUrInfoActivityTest.fillProfile(profile, "新用户" + phone.substring(7));
        type(profile, R.id.edit_company, "测试公司");
        CompleteUrInfoActivityTest.pickAvatar(profile);
        click(profile, R.id.i_just_completed_this);

        waitForToast("注册成功,可以登录啦!");
        assertTrue(profile.isFinishing());
        assertTrue(screen.isFinishing());
        JsonObject user = server.store.find("users", "phone", phone);
        assertEquals(STRONG, user.get("password").getAsString());
        assertEquals("新用户" + phone.substring(7), user.get("username").getAsString());
        assertEquals("1", user.get("sex").getAsString());
        assertEquals("测试公司", user.get("companyName").getAsString());
        // The avatar URL stored on the user equals the url of the file record uploaded under that
        // user's id.
        assertEquals(user.get("avatar").getAsString(), server.store.find("files", "userId", user.get("userId").getAsString()).get("url").getAsString());
        // After sign-up the saved sign-in belongs to the new user.
        assertEquals(user.get("userId").getAsString(), AppPrefs.getInstance().getSignInInfo().userId);
    }

    @Test
    public void signUpChecksTheFormInOrder() {
        SignUpActivity screen = signUpScreen();
        // Each row holds the phone, code, password and expected toast, and each row fails only the
        // next check in order. "Ab1!" has 4 characters, below the 6-18 range, so the length toast
        // wins over the strength toast. "aaaaaaaa" passes the length check but is too weak. The
        // last row passes every local check but no code has been requested.
        String[][] cases = {
                {"", "123456", STRONG, "请输入手机号"},
                {"13900000000", "", STRONG, "请输入验证码"},
                {"13900000000", "123456", "", "请输入密码"},
                {"13900000000", "123456", "Ab1!", "密码的长度必须为6-18位"},
                {"13900000000", "123456", "aaaaaaaa", "密码强度过低"},
                {"13900000000", "123456", STRONG, "请先获取验证码"},
        };
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2]);
            click(screen, R.id.activity_sign_up_button_commit);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A registered number gets no code; a fresh one does, and then the agreement is asked for.
        fill(screen, "13800000001", "", STRONG);
        click(screen, R.id.activity_sign_up_button_get_security_code);
        // 13800000001 already has an account (the splash test signs in with it), so the server
        // sends no code.
        waitForToast("该手机号已注册");
        String phone = freshPhone();
        fill(screen, phone, "", STRONG);
        requestCode(screen, R.id.activity_sign_up_button_get_security_code);
        fill(screen, phone, server.store.lastCode(phone), STRONG);
        click(screen, R.id.activity_sign_up_button_commit);
        // Even with a valid code, commit stops at the agreement until the box is ticked.
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        // Creates an account in the store with a known old password.
        JsonObject user = newUserWithPassword("Old!passw0rd");
        String phone = user.get("phone").getAsString();
        SignInActivity signIn = signInScreen();
        click(signIn, R.id.activity_sign_in_textview_forgetpassword);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        // The forgotten-password screen leads on to SignUpActivity in reset mode.
        SignUpActivity screen = next(forget, SignUpActivity.class);
        assertEquals("忘记密码", title(screen));

        fill(screen, phone, "", STRONG);
        requestCode(screen, R.id.activity_sign_up_button_get_security_code);
        type(screen, R.id.activity_sign_up_edit_text_input_security_code, server.store.lastCode(phone));
        click(screen, R.id.buttonToAgree);
        click(screen, R.id.activity_sign_up_button_commit);

        waitForToast("密码重置成功");
        assertTrue(screen.isFinishing());
        // The assertion reads the same JsonObject obtained before the reset, so it passes only if
        // the store updates that object in place.
        assertEquals(STRONG, user.get("password").getAsString());
    }
}
