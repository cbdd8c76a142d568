/*
 * Checks that switching tabs and opening the address page append the expected events, in order, to
 * the analytics SDK's event list.
 */
package com.zaltavia.android.zaltavia.ui.main;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The analytics SDK counts the clicks and page visits the screens report. */
public class AnalyticsTest extends JobTestBase {

    /**
     * Returns only the events added after index before, so events logged while the screen started
     * are left out of the comparison.
     */
    private static List<String> countedSince(int before) {
        List<String> events = MobclickAgent.getEvents();
        return events.subList(before, events.size());
    }

    @Test
    public void tabClicksAndPageVisitsAreCounted() {
        signIn("13800000001", "Passw0rd!");
        MainHomeActivity main = start(MainHomeActivity.class);
        int before = MobclickAgent.getEvents().size();
        click(main, R.id.bottom_bar_linearlayout_mine);
        click(main, R.id.shipping_address);
        click(main, R.id.bottom_bar_linearlayout_find);
        // The address page's event carries its source as an attribute map, here the mine tab.
        assertEquals(Arrays.asList("BottomBar_Mine", "Page_MyAddress {source=我的}", "BottomBar_Find"),
                countedSince(before));
    }
}
