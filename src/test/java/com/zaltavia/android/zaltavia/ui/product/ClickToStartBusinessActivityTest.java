/*
 * Tests the custom-service request form reached from the home screen. openFromHome waits until the
 * phone field is filled from the profile, and shownMessage reads the text of the showing dialog.
 * One test submits a request and checks the record stored under the user's id in
 * "businessRequests". The other checks that an empty name, a bad phone number and an over-long
 * name are refused and that no request is stored.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home 定制服务 (一键创业): name and phone prefilled from my profile, the request reaches the service staff. */
public class ClickToStartBusinessActivityTest extends JobTestBase {

    static ClickToStartBusinessActivity openFromHome() {
        MainHomeActivity home = openHome();
        click(home, R.id.click定制服务);
        ClickToStartBusinessActivity form = next(home, ClickToStartBusinessActivity.class);
        // The profile loads asynchronously. The form counts as ready once the phone field holds 11
        // characters.
        waitFor("my phone", () -> ((TextView) form.findViewById(R.id.cell)).getText().length() == 11);
        return form;
    }

    static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is null when no dialog has been shown or the latest one is no longer showing,
        // so callers can assert that nothing is shown.
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.shortText);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void requestIsSentWithMyNameAndPhone() {
        // A seeded account is used rather than a new user, so the form is prefilled with that
        // profile's name and phone.
        String userId = signIn("13800000003", "Passw0rd!").userId;
        ClickToStartBusinessActivity form = openFromHome();
        assertEquals("王五", ((TextView) form.findViewById(R.id.name)).getText().toString());
        assertEquals("13800000003", ((TextView) form.findViewById(R.id.cell)).getText().toString());
        type(form, R.id.blablabla, "想在浦东注册一家科技公司");
        click(form, R.id.commit);
        waitFor("submitted", () -> "-提交成功-".equals(shownMessage()));

        // The last request stored for this user is taken as the one just sent.
        List<JsonObject> requests = server.store.filter("businessRequests", "userId", userId);
        JsonObject request = requests.get(requests.size() - 1);
        assertEquals("王五", request.get("contact").getAsString());
        assertEquals("13800000003", request.get("phone").getAsString());
        assertEquals("想在浦东注册一家科技公司", request.get("remark").getAsString());
        // buttonRight closes the success dialog, and the form finishes with it.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonRight).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void nameAndPhoneAreChecked() {
        String userId = signIn("13800000004", "Passw0rd!").userId;
        ClickToStartBusinessActivity form = openFromHome();
        // The number of stored requests is recorded first, so the final check can show that none
        // of the refused inputs was sent.
        int before = server.store.filter("businessRequests", "userId", userId).size();

        type(form, R.id.name, "");
        click(form, R.id.commit);
        // With the name empty, commit shows a toast and sends nothing.
        waitForToast("姓名与手机号码不可为空！");

        type(form, R.id.name, "赵六");
        // A phone number that is 11 digits long but starts with "12" brings up the error dialog as
        // soon as it is typed, before any commit.
        type(form, R.id.cell, "12345678901");
        assertEquals("手机号输入错误", shownMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        click(form, R.id.commit);
        // After the dialog is dismissed, committing with the same number shows the error again.
        assertEquals("手机号输入错误", shownMessage());

        // A name of twenty characters brings up the character-limit dialog.
        type(form, R.id.name, "一二三四五六七八九十一二三四五六七八九十");
        assertEquals("已到最多字数", shownMessage());
        assertEquals(before, server.store.filter("businessRequests", "userId", userId).size());
    }
}
