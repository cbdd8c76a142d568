package com.zaltavia.android.zaltavia.wxapi;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.AccountTestBase;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up.CompleteUrInfoActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up.CompleteUrInfoActivityTest;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A7: after the WeChat sign-in (a service with no SDK here, which leaves its oid and uid in the preferences),
 * the user binds a phone number to the WeChat account.
 */
public class BindCellActivityTest extends AccountTestBase {

    private static BindCellActivity bindScreen(String oid) {
        AppPrefs.getInstance().saveIsFirstUse();
        AppPrefs.getInstance().saveUserDetail("oid", oid);
        AppPrefs.getInstance().saveUserDetail("uid", "union-" + oid);
        return start(BindCellActivity.class);
    }

    /** Enters the number, gets and enters its code, and submits. */
    private static void verify(BindCellActivity screen, String phone) {
        type(screen, R.id.activity_sign_up_edit_text_input_password, phone);
        requestCode(screen, R.id.activity_sign_up_button_get_security_code);
        type(screen, R.id.activity_sign_up_edit_text_input_security_code, server.store.lastCode(phone));
        click(screen, R.id.activity_sign_up_button_commit);
    }

    /** The server asks a new number for a password: the app's dialog appears for it. */
    private static EditText passwordDialogField() {
        waitFor("the password dialog", () -> dialogText().contains("密码"));
        return ShadowDialog.getLatestDialog().findViewById(R.id.etName);
    }

    @Test
    public void weChatUserBindsANewNumberWithAPasswordAndCompletesTheProfile() {
        String phone = freshPhone();
        BindCellActivity screen = bindScreen("oid-" + phone);
        verify(screen, phone);
        passwordDialogField().setText("Bound!pass1");
        clickInDialog("完成");

        CompleteUrInfoActivity profile = open(CompleteUrInfoActivity.class);
        CompleteUrInfoActivityTest.fillProfile(profile, "微信用户");
        click(profile, R.id.i_just_completed_this);

        waitForScreen(MainHomeActivity.class);
        assertEquals("欢迎您加入星途，简单您的创业。", ShadowToast.getTextOfLatestToast());
        JsonObject user = server.store.find("users", "oid", "oid-" + phone);
        assertEquals(phone, user.get("phone").getAsString());
        assertEquals("union-oid-" + phone, user.get("uid").getAsString());
        assertEquals("Bound!pass1", user.get("password").getAsString());
        assertEquals("微信用户", user.get("username").getAsString());
        assertEquals(user, server.store.userByToken(AppPrefs.getInstance().getSignInInfo().accessToken));
    }

    @Test
    public void weChatUserBindsAnExistingAccountAndGoesHome() {
        JsonObject user = newUserWithPassword("Str0ng!pass");
        String oid = "oid-" + user.get("phone").getAsString();
        verify(bindScreen(oid), user.get("phone").getAsString());
        waitForScreen(MainHomeActivity.class);
        assertEquals(oid, user.get("oid").getAsString());
        assertEquals(user.get("userId").getAsString(), AppPrefs.getInstance().getSignInInfo().userId);
    }

    @Test
    public void inputIsCheckedAndAShortPasswordClosesTheDialog() {
        String phone = freshPhone();
        BindCellActivity screen = bindScreen("oid-" + phone);
        click(screen, R.id.activity_sign_up_button_get_security_code);
        assertEquals(" 请输入手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.activity_sign_up_edit_text_input_password, "2345678");
        click(screen, R.id.activity_sign_up_button_get_security_code);
        assertEquals(" 输入的手机号码不正确", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.activity_sign_up_edit_text_input_password, phone);
        click(screen, R.id.activity_sign_up_button_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.activity_sign_up_edit_text_input_security_code, "123456");
        click(screen, R.id.activity_sign_up_button_commit);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        verify(screen, phone);
        passwordDialogField().setText("12345");
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickInDialog("完成");
        assertEquals(false, dialog.isShowing());
        assertNull(server.store.find("users", "phone", phone));
    }
}
