/*
 * Checks the forced sign-out when the server ends a session. The test signs in a new user, saves
 * the sign-in number and starts the chat service. It then signs the user out on the server, runs
 * the splash and the main screen until ForceToSignOutActivity is started, and checks which
 * preferences are cleared and which are kept. From that screen it checks both ways on: the
 * password reset and signing in again with the number filled in.
 */
package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_in.SignInActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up.SignUpActivity;
import com.zaltavia.android.zaltavia.ui.splah.SplashActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A session that the server no longer accepts (401) signs the user out on the next request. */
public class ForceToSignOutActivityTest extends AccountTestBase {

    @Test
    public void staleSessionLeadsToTheForcedSignOutScreen() {
        JsonObject user = newUserWithPassword("Str0ng!pass");
        String phone = user.get("phone").getAsString();
        signIn(phone, "Str0ng!pass");
        // Stores the phone under the key that the sign-in screen reads to fill in its number
        // field.
        AppPrefs.getInstance().saveUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!", phone);
        startChatService();
        // The server ends the session (e.g. the password was reset elsewhere).
        server.store.signOut(user.get("userId").getAsString());

        start(SplashActivity.class);
        // Runs four seconds of the main looper, so the splash's delayed work can start the main
        // screen.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        open(MainHomeActivity.class);
        // The forced sign-out intent is started after the stale session's request fails.
        Intent forced = waitForScreen(ForceToSignOutActivity.class);

        // FLAG_ACTIVITY_CLEAR_TASK clears the back stack, so the user cannot go back into the
        // signed-in screens.
        assertTrue((forced.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        AppPrefs prefs = AppPrefs.getInstance();
        assertNull(prefs.getSignInInfo().accessToken);
        assertNull(prefs.getSignInInfo().userId);
        // Only the session is cleared; the first-use flag, the tutorial flag and the saved phone
        // stay.
        assertFalse(prefs.getIsFirstUse());
        assertTrue(prefs.getIsNewbieTutorialShowed(AppPrefs.KEY_NEWBIE_TUTORIAL_01_SHOWED));
        assertEquals(phone, prefs.getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"));

        // From there the user changes the password by code, or signs in again with the number filled in.
        ForceToSignOutActivity screen = start(ForceToSignOutActivity.class, forced);
        click(screen, R.id.change_password_button);
        SignUpActivity reset = next(screen, SignUpActivity.class);
        assertEquals("修改密码", ((TextView) reset.findViewById(R.id.activity_sign_up_title_top)).getText().toString());
        // The first instance has moved on to the reset screen, so a new one is started from the
        // same intent.
        screen = start(ForceToSignOutActivity.class, forced);
        click(screen, R.id.sign_in_again_button);
        SignInActivity signIn = next(screen, SignInActivity.class);
        // The sign-in screen opens with the phone that the forced sign-out kept.
        assertEquals(phone, ((TextView) signIn.findViewById(R.id.activity_sign_in_edit_text_input_cell_number)).getText().toString());
    }
}
