/*
 * Checks ticket check-in through the scanner. ticketOf() stores a passed sign-up for a new
 * attendee and returns the code that attendee's e-ticket shows. scan() opens the scanner and hands
 * it that code as if it had been decoded. After that, the check-in screen either shows the ticket
 * to the organiser or first asks a helper for an auth code. Two of the tests recreate the screen
 * to show that it keeps this state. A code the scanner cannot match is refused and closes the
 * scanner.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;
import com.zaltavia.android.zaltavia.zxing.act.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An organiser checks an attendee's e-ticket in by scanning its code; a helper first enters the activity's auth code. */
public class ActCheckoutActivityTest extends SocialTestBase {

    /** A passed sign-up of a new attendee for the activity; returns the code its e-ticket shows. */
    private static String ticketOf(String activityId) {
        String attendee = newUser("参会者").get("userId").getAsString();
        JsonObject entry = new JsonObject();
        entry.addProperty("activityId", activityId);
        entry.addProperty("userId", attendee);
        // Status "1" marks the sign-up as passed, and the JSON-null signInTime marks it as not yet
        // checked in.
        entry.addProperty("status", "1");
        entry.addProperty("ticket", "5" + attendee);
        entry.add("signInTime", null);
        server.store.add("activityUsers", entry);
        // For attendee 17 and activity 701 the code is "activity/701/user/17/ticket/517".
        return "activity/" + activityId + "/user/" + attendee + "/ticket/5" + attendee;
    }

    /** Opens the scanner as the Home tab's scan icon does, lets its camera start and hands it the decoded code. */
    private static CaptureActivity scan(String code) {
        // Gives the scanner a camera to open.
        hostCamera();
        // Lets the scanner's preview surface become ready so that it accepts decode results.
        CaptureActivity capture = surfaceReady(start(CaptureActivity.class));
        // Delivers the code as a decoded QR result, with no raw bytes, result points or bitmap.
        capture.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        return capture;
    }

    @Test
    public void organiserChecksTheTicketIn() {
        String code = ticketOf("701");
        signIn("13800000002", "Passw0rd!");
        CaptureActivity capture = scan(code);
        // The scanner handles the code over the network and then starts the check-in screen.
        waitFor("the ticket", () -> shadowOf(capture).peekNextStartedActivity() != null);
        ActCheckoutActivity checkout = next(capture, ActCheckoutActivity.class);
        TextView button = checkout.findViewById(R.id.click_button);
        assertEquals("创业者沙龙：从0到1", ((TextView) checkout.findViewById(R.id.theme)).getText().toString());

        button.performClick();
        // The button's text ends with the checked-in suffix once the server accepts the check-in.
        waitFor("the check-in", () -> button.getText().toString().endsWith(" 已签到"));
        // Splitting "activity/701/user/17/ticket/517" on "/" puts the attendee id "17" at index 3.
        String attendee = code.split("/")[3];
        // The server has now set the attendee's sign-in time.
        assertFalse(server.store.find("activityUsers", "userId", attendee).get("signInTime").isJsonNull());
    }

    /** Recreated, as on a rotation, the screen still shows the ticket and checks it in. */
    @Test
    public void recreatedScreenStillChecksTheTicketIn() {
        String code = ticketOf("701");
        signIn("13800000002", "Passw0rd!");
        CaptureActivity capture = scan(code);
        waitFor("the ticket", () -> shadowOf(capture).peekNextStartedActivity() != null);
        // Rebuilds the check-in screen from the intent the scanner started and runs it through
        // create, start and resume.
        ActivityController<ActCheckoutActivity> screen = Robolectric.buildActivity(ActCheckoutActivity.class, shadowOf(capture).getNextStartedActivity()).setup();
        screen.recreate();
        ActCheckoutActivity checkout = screen.get();
        assertEquals("创业者沙龙：从0到1", ((TextView) checkout.findViewById(R.id.theme)).getText().toString());
        TextView button = checkout.findViewById(R.id.click_button);
        button.performClick();
        waitFor("the check-in", () -> button.getText().toString().endsWith(" 已签到"));
    }

    @Test
    public void helperEntersTheAuthCodeBeforeCheckingIn() {
        String code = ticketOf("702");
        // A new user is not the organiser, so the screen asks for the activity's auth code.
        signInNewUser("检票助手");
        CaptureActivity capture = scan(code);
        waitFor("the refusal", () -> shadowOf(capture).peekNextStartedActivity() != null);
        // Recreated, as on a rotation, the screen still asks for the code.
        ActivityController<ActCheckoutActivity> screen = Robolectric.buildActivity(ActCheckoutActivity.class, shadowOf(capture).getNextStartedActivity()).setup();
        screen.recreate();
        ActCheckoutActivity checkout = screen.get();

        click(checkout, R.id.btn_auth);
        // An empty code is refused before any request is made.
        waitForToast("请输入授权码");
        type(checkout, R.id.et_auth_code, "000000");
        click(checkout, R.id.btn_auth);
        waitForToast("授权码不正确");

        type(checkout, R.id.et_auth_code, "135790");
        click(checkout, R.id.btn_auth);
        // The ticket's check-in button appears only after a correct code.
        waitFor("the ticket", () -> checkout.findViewById(R.id.click_button) != null);
        // Searches the whole view tree for the activity's title.
        assertTrue(shows(checkout.getWindow().getDecorView(), "投融资对接会"));
    }

    @Test
    public void anUnknownCodeIsRefused() {
        signInNewUser("乱扫");
        CaptureActivity capture = scan("hello world");
        waitForToast("无法识别二维码");
        // The scanner closes after refusing the code.
        assertTrue(capture.isFinishing());
    }
}
