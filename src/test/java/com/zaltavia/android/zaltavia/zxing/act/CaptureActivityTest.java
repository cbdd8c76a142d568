/*
 * Tests signing in to a web page by scanning its QR code with the app. A pending sign-in record
 * with a fresh verify token is put into the test server's store. scan starts the scanner with a
 * camera hosted, hands it a decoded QR result through handleDecode, and returns the confirmation
 * screen the scanner opens. The tests then read the same stored record to see whether confirming
 * wrote the signed-in user's id onto it. Each test signs a new user in before it scans.
 */
package com.zaltavia.android.zaltavia.zxing.act;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.AccountTestBase;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_in.ScanToSignInActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A signed-in user scans the QR code of a web page's sign-in and confirms it. */
public class CaptureActivityTest extends AccountTestBase {

    /** Scans a code whose decoded text is this, and opens the screen the scanner starts. */
    private static ScanToSignInActivity scan(String text) {
        hostCamera();
        // surfaceReady gives the scanner its preview surface, so handleDecode runs on a scanner
        // whose camera is set up, as after a real decode.
        CaptureActivity scanner = surfaceReady(start(CaptureActivity.class));
        scanner.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        ScanToSignInActivity confirm = open(ScanToSignInActivity.class);
        // The scanner finishes as soon as it has handed the code to the confirmation screen.
        assertTrue(scanner.isFinishing());
        return confirm;
    }

    private static JsonObject pendingWebSignIn() {
        JsonObject pending = new JsonObject();
        // A fresh store id makes each token unique, so a record left by another test can never
        // match it.
        pending.addProperty("verifyToken", "web-" + server.store.newId());
        // The stored object is returned and kept by the test, so fields the server later sets on
        // it, such as userId, can be checked through it.
        return server.store.add("scanLogins", pending);
    }

    @Test
    public void scannedWebSignInIsConfirmedForTheUser() {
        String userId = signIn(newUserWithPassword("Str0ng!pass").get("phone").getAsString(), "Str0ng!pass").userId;
        JsonObject pending = pendingWebSignIn();
        // The full-URL form is used here; the other test passes only the bare query text, and both
        // are accepted.
        ScanToSignInActivity confirm = scan("https://m.example/login?verifyToken=" + pending.get("verifyToken").getAsString());
        click(confirm, R.id.confirm_button);

        waitForToast("登录成功");
        assertTrue(confirm.isFinishing());
        // Confirming makes the server record the signed-in user's id on the pending record.
        assertEquals(userId, pending.get("userId").getAsString());
        // The verify token is not left in the user's saved details after confirming.
        assertNull(AppPrefs.getInstance().getUserDetail("VerifyToken"));
    }

    @Test
    public void usedOrCancelledCodeSignsNothingIn() {
        signIn(newUserWithPassword("Str0ng!pass").get("phone").getAsString(), "Str0ng!pass");
        JsonObject used = pendingWebSignIn();
        // A userId already on the record marks the code as used, so confirming it fails and the
        // failure toast shows.
        used.addProperty("userId", "1");
        click(scan("verifyToken=" + used.get("verifyToken").getAsString()), R.id.confirm_button);
        waitForToast("登录失败，请重新扫描");

        JsonObject pending = pendingWebSignIn();
        ScanToSignInActivity confirm = scan("verifyToken=" + pending.get("verifyToken").getAsString());
        click(confirm, R.id.cancel_button);
        assertTrue(confirm.isFinishing());
        assertNull(AppPrefs.getInstance().getUserDetail("VerifyToken"));
        // Cancelling sends nothing to the server, so the record gets no user.
        assertTrue(!pending.has("userId"));
    }
}
