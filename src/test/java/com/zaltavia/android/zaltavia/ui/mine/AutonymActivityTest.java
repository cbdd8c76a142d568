/*
 * Walks real-name verification from the Mine tab against the test server. openVerifyPage taps the
 * row, confirms the dialog and starts the identity page, where submitPage fills in the form the
 * form helper builds. The test checks the Mine status label and the server's identities record
 * after a refused attempt and after an accepted one. It then checks that the details screen masks
 * the ID and phone number, and that a reset opens a new page and sets the record's state.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.FadadaWebActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.view.ProgressWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.zaltavia.android.zaltavia.OrderFixtures.submitPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification from Mine: the identity page, the state Mine shows, the verified details and a reset. */
public class AutonymActivityTest extends JobTestBase {

    /**
     * The label reads "去认证" before verification and "已认证" after it.
     */
    private static String status(MainHomeActivity main) {
        return ((TextView) main.findViewById(R.id.tv_authentication)).getText().toString();
    }

    /** Mine's 实名认证 row, its dialog's start button, and the identity page it opens. */
    private static FadadaWebActivity openVerifyPage(MainHomeActivity main) {
        click(main, R.id.autonym);
        // The row opens a dialog whose start button launches the page; the started intent is read
        // from the application's shadow and then launched with start.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_start).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FadadaWebActivity.class.getName(), page.getComponent().getClassName());
        return start(FadadaWebActivity.class, page);
    }

    /**
     * The page's form takes a name and an ID number under the keys "name" and "idNo".
     */
    private static JsonObject form(String name, String idNo) {
        JsonObject form = new JsonObject();
        form.addProperty("name", name);
        form.addProperty("idNo", idNo);
        return form;
    }

    @Test
    public void verifyFromMineThenSeeAndResetTheDetails() {
        String phone = newUser("实名").get("phone").getAsString();
        String userId = signIn(phone, "Passw0rd!").userId;
        MainHomeActivity main = start(MainHomeActivity.class);
        click(main, R.id.bottom_bar_linearlayout_mine);
        // A new user starts unverified.
        waitFor("去认证", () -> status(main).equals("去认证"));

        // A wrong ID number fails; Mine still asks for verification.
        FadadaWebActivity page = openVerifyPage(main);
        submitPage((ProgressWebView) page.findViewById(R.id.webview), form("王小二", "110101199003070000"));
        waitFor("the page to close", page::isFinishing);
        // (Mine then fetches the page again for the next try, which starts a new attempt.)
        assertTrue(server.store.find("identities", "id", userId).get("name").isJsonNull());
        assertEquals("去认证", status(main));

        FadadaWebActivity again = openVerifyPage(main);
        submitPage((ProgressWebView) again.findViewById(R.id.webview), form("王小二", "11010119900307002X"));
        waitFor("the page to close", again::isFinishing);
        waitFor("已认证", () -> status(main).equals("已认证"));

        click(main, R.id.autonym);
        AutonymActivity details = next(main, AutonymActivity.class);
        waitFor("the details", () -> ((TextView) details.findViewById(R.id.tv_name)).getText().toString().equals("王小二"));
        // The ID is masked to its first and last characters: an 18-character number keeps "1" and
        // "X" with 16 stars between them.
        assertEquals("1****************X", ((TextView) details.findViewById(R.id.tv_id)).getText().toString());
        // The phone is masked as its first three digits, four stars, then everything from index 7:
        // for an 11-digit number, digits four to seven are hidden.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) details.findViewById(R.id.tv_number)).getText().toString());

        // Verify again: the old result is dropped and a new identity page opens.
        click(details, R.id.ll_again);
        waitFor("the new page", details::isFinishing);
        assertEquals(FadadaWebActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // After the reset, the server's identity record has state "01".
        assertEquals("01", server.store.find("identities", "id", userId).get("state").getAsString());
    }
}
