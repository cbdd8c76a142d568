/*
 * Checks where the launcher's splash screen sends each kind of user, and that its delayed
 * navigation respects back presses and recreation. Each routing test starts the activity from the
 * real launch intent, moves the main looper 4 seconds ahead so the delayed route runs, and reads
 * the next started activity. Whether first use has been marked done, and whether a user has signed
 * in, decides between the first-use screen, the sign-in chooser and the main screen. The last two
 * tests build the activity through an ActivityController without making it visible.
 */
package com.zaltavia.android.zaltavia.ui.splah;

import android.app.Activity;
import android.content.Intent;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.ui.first_use.FirstUseActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.SignInAndSignUpActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's splash routes a new user, a user without an account and a signed-in user. */
public class SplashActivityTest extends JobTestBase {

    private static Intent launcher() {
        // The launch intent is resolved by the package manager, so the manifest's launcher entry
        // is tested as well.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return launch;
    }

    private static Intent routeFromLauncher() {
        Activity splash = start(SplashActivity.class, launcher());
        // Four seconds of main-looper time let the splash's delayed navigation run.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Reads the activity that the splash itself started, so starts made by anything else are
        // not seen here.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newUserIsShownTheFirstUseScreen() {
        // The application has created the chat database at its start.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(DaoSessionHolder.DATABASE_NAME).isFile());
        assertEquals(FirstUseActivity.class.getName(), routeFromLauncher().getComponent().getClassName());
    }

    @Test
    public void userWithoutAccountIsSentToSignIn() {
        // With first use marked done and no sign-in, the route goes to the sign-in chooser.
        AppPrefs.getInstance().saveIsFirstUse();
        assertEquals(SignInAndSignUpActivity.class.getName(), routeFromLauncher().getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesToTheMainScreen() {
        // A signed-in user skips both the first-use screen and the chooser.
        signIn("13800000001", "Passw0rd!");
        assertEquals(MainHomeActivity.class.getName(), routeFromLauncher().getComponent().getClassName());
    }

    /**
     * The splash shown and resumed, within its delay (made visible here, it would run its animations, and the
     * delay with them, to their end).
     */
    private static ActivityController<SplashActivity> splashWithinItsDelay() {
        // postCreate receives no saved state, as on a first launch.
        return Robolectric.buildActivity(SplashActivity.class, launcher()).create().start().postCreate(null).resume();
    }

    @Test
    public void splashLeftWithBackOpensNothing() {
        ActivityController<SplashActivity> splash = splashWithinItsDelay();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The looper moves past the delay only after destroy, so the route must have been
        // cancelled when the user left.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // The application's shadow is read because the activity is gone, and nothing may have been
        // started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void splashTurnedDuringItsDelayOpensTheNextScreenOnce() {
        ActivityController<SplashActivity> splash = splashWithinItsDelay();
        // The screen is recreated, as on rotation, while the delay is still pending.
        splash.recreate();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(FirstUseActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The first read finds one first-use start and the second finds none, so the route fired
        // exactly once across both instances.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
