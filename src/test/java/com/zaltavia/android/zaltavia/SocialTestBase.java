package com.zaltavia.android.zaltavia;

import android.view.View;

/** Helpers of the activity, circle, mine and search job tests. */
public abstract class SocialTestBase extends JobTestBase {

    /** Whether some shown text view under root holds this text. */
    protected static boolean shows(View root, String text) {
        for (String t : texts(root)) if (t.contains(text)) return true;
        return false;
    }
}
