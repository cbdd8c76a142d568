package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_in.SignInActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;

/** Helpers of the account tests: fresh users and numbers on the server, and the screens the app starts. */
public abstract class AccountTestBase extends JobTestBase {
    private static int numbers;

    /** A mobile number that no user on the server has. */
    protected static String freshPhone() {
        String phone;
        do {
            phone = String.format("1371234%04d", numbers++);
        } while (server.store.find("users", "phone", phone) != null);
        return phone;
    }

    /** A new user (see newUser) with this password. */
    protected static JsonObject newUserWithPassword(String password) {
        JsonObject user = newUser("测试");
        user.addProperty("password", password);
        return user;
    }

    /** The sign-in screen, opened from the signed-out chooser. */
    protected static SignInActivity signInScreen() {
        AppPrefs.getInstance().saveIsFirstUse();
        SignInAndSignUpActivity chooser = start(SignInAndSignUpActivity.class);
        click(chooser, R.id.sign_in_button);
        return next(chooser, SignInActivity.class);
    }

    /** Starts the screen that the app has started (see waitForScreen). */
    protected static <T extends Activity> T open(Class<T> screen) {
        return start(screen, waitForScreen(screen));
    }

    /** Taps "get code" and waits until the server has answered with a token (the button's countdown runs). */
    protected static void requestCode(Activity screen, int buttonId) {
        View button = screen.findViewById(buttonId);
        click(screen, buttonId);
        waitFor("the code's countdown", () -> !button.isClickable());
    }
}
