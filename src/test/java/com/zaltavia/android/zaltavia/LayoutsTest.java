/*
 * Inflates every XML file under src/main/res/layout and fails once with the list of all layouts
 * that threw. Each file name is mapped to its R.layout constant by reflection. Inflation runs
 * through an inflater bound to Host, an activity context that also implements
 * BottomOrderBar.OnTabClickListener.
 */
package com.zaltavia.android.zaltavia;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zaltavia.android.zaltavia.view.bottom_bar.BottomOrderBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app (src/main/res/layout) inflates, with the view classes it names. */
    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new Host(Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get());
        // LayoutInflater.from returns the activity's inflater, which is bound to the activity;
        // cloneInContext rebinds it so inflated views get Host as their context.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        List<String> failed = new ArrayList<>();
        // The path is relative, so the test must run from the module directory; if the directory
        // is missing, list() returns null and the loop throws.
        for (String file : new File("src/main/res/layout").list()) {
            // For example, "activity_main.xml" becomes "activity_main", the R.layout field name.
            String name = file.replace(".xml", "");
            try {
                // A name with no R.layout field throws the checked NoSuchFieldException, which is
                // not caught here and ends the test. The FrameLayout parent supplies layout params
                // without attaching the view.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false);
            } catch (RuntimeException e) {
                // The cause is appended because an inflation error often wraps the underlying
                // exception.
                failed.add(name + ": " + e + (e.getCause() == null ? "" : " / " + e.getCause()));
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /** The bottom bar takes its tab listener from the screen that hosts it. */
    static class Host extends ContextWrapper implements BottomOrderBar.OnTabClickListener {
        Host(Context base) {
            super(base);
        }

        /**
         * These callbacks do nothing; inflation only needs the listener type to be present.
         */
        public void homeFragmentItemClicked() {
        }

        public void findFragmentItemClicked() {
        }

        public void orderFragmentItemClicked() {
        }

        public void messageFragmentItemClicked() {
        }

        public void mineFragmentItemClicked() {
        }
    }
}
