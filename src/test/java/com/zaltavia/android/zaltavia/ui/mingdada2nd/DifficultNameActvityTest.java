/*
 * Tests the difficult-name consultation form, both as its own screen and as a dialog opened from a
 * button, against the fake server's store. Each accepted submission is confirmed by a toast and
 * leaves a telLogs record that can be found by phone number. The second test shows that incomplete
 * input and a refused number keep the dialog open and store nothing.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A difficult name is sent with a phone number, and an adviser is to call back. */
public class DifficultNameActvityTest extends JobTestBase {

    /**
     * Both tests wait for this exact text, line break included.
     */
    static final String CONFIRMATION = "您的资料已提交\n30分钟内会有专属客服为您服务";

    /**
     * Returns null while no toast has been shown, which the second test uses to prove nothing was
     * sent; otherwise it reads the message from the toast's own toast_text view.
     */
    static String shownToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void consultationIsKeptForTheAdviser() {
        signIn("13800000001", "Passw0rd!");
        DifficultNameActvity page = start(DifficultNameActvity.class);
        type(page, R.id.companyName, "上海星启澜舟科技有限公司");
        type(page, R.id.cellNumber, "13900005101");
        click(page, R.id.clickToGoNext);
        // Submission is asynchronous, and the toast appears only once the server has answered.
        waitFor("confirmation", () -> CONFIRMATION.equals(shownToast()));
        JsonObject kept = server.store.find("telLogs", "phone", "13900005101");
        assertEquals("上海星启澜舟科技有限公司", kept.get("companyName").getAsString());
        // The record carries a fixed type tag and the id of the account signed in above.
        assertEquals("gongsizhuce", kept.get("type").getAsString());
        assertEquals("1", kept.get("userId").getAsString());
    }

    @Test
    public void emptyFieldsSendNothingAndARefusedPhoneKeepsTheFormOpen() {
        signIn("13800000001", "Passw0rd!");
        DifficultNameActvity page = start(DifficultNameActvity.class);
        click(page, R.id.button获取解决方案);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first click has both fields empty; the next, after the company name is set, still
        // lacks a phone.
        dialog.findViewById(R.id.clickToGoNext).performClick();
        ((TextView) dialog.findViewById(R.id.companyName)).setText("北京星启疑难科技有限公司");
        dialog.findViewById(R.id.clickToGoNext).performClick();
        // Neither incomplete submit closes the dialog or shows the confirmation.
        assertTrue(dialog.isShowing());
        assertNull(shownToast());

        ((TextView) dialog.findViewById(R.id.cellNumber)).setText("2390000510");
        // This number is refused; the single record found below shows it was never stored.
        dialog.findViewById(R.id.clickToGoNext).performClick();
        ((TextView) dialog.findViewById(R.id.cellNumber)).setText("13900005102");
        dialog.findViewById(R.id.clickToGoNext).performClick();
        waitFor("confirmation", () -> CONFIRMATION.equals(shownToast()));
        List<JsonObject> kept = server.store.filter("telLogs", "companyName", "北京星启疑难科技有限公司");
        // One record for this company name means only the valid number reached the server.
        assertEquals(1, kept.size());
        assertEquals("13900005102", kept.get(0).get("phone").getAsString());
    }
}
