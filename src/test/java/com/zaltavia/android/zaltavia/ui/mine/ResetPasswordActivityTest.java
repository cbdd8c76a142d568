/*
 * Tests the password reset reached from the profile screen. resetScreen stores the user's phone
 * under the key the sign-in screen reads, opens the profile and taps its reset row. fill types the
 * code and the new password and submits. One test takes a real code from the fake server and
 * checks the password changes; the other submits bad inputs in a fixed order and checks each
 * toast.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.AccountTestBase;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The forgotten password from the profile: a signed-in user changes the password with an SMS code to the number signed in with. */
public class ResetPasswordActivityTest extends AccountTestBase {
    /**
     * Passes both the 6-18 length rule and the strength check used below.
     */
    private static final String STRONG = "Tr0ub4dor&3x";

    private static ResetPasswordActivity resetScreen(JsonObject user) {
        // The sign-in screen keeps the number it signed in with.
        AppPrefs.getInstance().saveUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!", user.get("phone").getAsString());
        ModifyUserInfoActivity profile = ChangeCellActivityTest.profileOf(user);
        click(profile, R.id.fragment_modify_user_info_relativelayout_6);
        return open(ResetPasswordActivity.class);
    }

    private static void fill(ResetPasswordActivity screen, String code, String password) {
        type(screen, R.id.activity_sign_up_edit_text_input_security_code, code);
        type(screen, R.id.activity_sign_up_edit_text_input_password, password);
        click(screen, R.id.activity_sign_up_button_commit);
    }

    @Test
    public void signedInUserChangesThePasswordWithACode() {
        JsonObject user = newUserWithPassword("Old!passw0rd");
        ResetPasswordActivity screen = resetScreen(user);
        requestCode(screen, R.id.activity_sign_up_button_get_security_code);
        // The code is the store's last code sent to this phone, so requestCode must come first.
        fill(screen, server.store.lastCode(user.get("phone").getAsString()), STRONG);

        waitForToast("密码重置成功");
        assertTrue(screen.isFinishing());
        assertEquals(STRONG, user.get("password").getAsString());
    }

    @Test
    public void codeAndPasswordAreCheckedInOrder() {
        ResetPasswordActivity screen = resetScreen(newUserWithPassword("Old!passw0rd"));
        // Each case is valid up to one field, so exactly one check fails. The order shows the code
        // is checked before the password, then length, then strength, and finally whether a code
        // was requested. "Ab1!" has 4 characters, under 6; "aaaaaaaa" has the length but fails
        // strength.
        String[][] cases = {
                {"", STRONG, "请输入验证码"},
                {"123456", "", "请输入密码"},
                {"123456", "Ab1!", "密码的长度必须为6-18位"},
                {"123456", "aaaaaaaa", "密码强度过低"},
                {"123456", STRONG, "请先获取验证码"},
        };
        for (String[] c : cases) {
            fill(screen, c[0], c[1]);
            // Reading the latest toast right after the click expects validation to show its toast
            // at once, with no request made.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }
}
