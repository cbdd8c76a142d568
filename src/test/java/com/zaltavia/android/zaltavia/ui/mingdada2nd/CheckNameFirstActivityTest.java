/*
 * Tests the company name check. chooseIndustry picks an industry through a search screen.
 * checkFirstName types a trade name and walks from the check screen through the name group screen
 * to the result screen. One test compares the result for the same trade name in the default city
 * and in another chosen city. The other checks that the trade name and industry are validated
 * before any screen starts.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The company name check, from the trade name and industry to the result screen. */
public class CheckNameFirstActivityTest extends JobTestBase {

    /** Types the trade name on the check screen and goes through the name group to the result. */
    static ResultOfCheckNameActivity2nd checkFirstName(CheckNameFirstActivity check, String tradeName) {
        type(check, R.id.et企业字号, tradeName);
        click(check, R.id.clickToGoNext);
        // Each next screen starts only after a request completes, so every step polls for a
        // started activity before next() takes it.
        waitFor("name group", () -> shadowOf(check).peekNextStartedActivity() != null);
        NameGroupActivity group = next(check, NameGroupActivity.class);
        click(group, R.id.clickToGoNext);
        waitFor("result", () -> shadowOf(group).peekNextStartedActivity() != null);
        return next(group, ResultOfCheckNameActivity2nd.class);
    }

    static void chooseIndustry(CheckNameFirstActivity check, String search) {
        click(check, R.id.container行业类型);
        // pick opens the chooser, runs the block on it and hands its choice back to the check
        // screen.
        pick(check, IndustryChoiceActivity.class, industry -> {
            type(industry, R.id.et, search);
            // Taps the text of the first search result.
            clickItem(industry, R.id.recycle_view_search, 0, R.id.tv);
        });
    }

    @Test
    public void nameTakenInTheCityScoresLowAndIsFreeInAnother() {
        signIn("13800000001", "Passw0rd!");
        CheckNameFirstActivity check = start(CheckNameFirstActivity.class);
        chooseIndustry(check, "网络科");
        assertEquals("网络科技", text(check, R.id.tv行业类型));

        // In the default city the name is already taken, so the full name starts with that city
        // and scores 0.5.
        ResultOfCheckNameActivity2nd taken = checkFirstName(check, "云帆");
        assertEquals("上海云帆网络科技有限公司", text(taken, R.id.companyName));
        assertEquals("0.5", text(taken, R.id.tv分数));

        click(check, R.id.container地区);
        pick(check, MingDaDaCityListActivity.class, cities -> {
            type(cities, R.id.EditTextCityName, "郑州");
            clickItem(cities, R.id.recyclerViewForSearching, 0, R.id.clickPlace);
        });
        assertEquals("郑州市", text(check, R.id.tv地区));
        ResultOfCheckNameActivity2nd elsewhere = checkFirstName(check, "云帆");
        assertEquals("郑州云帆网络科技有限公司", text(elsewhere, R.id.companyName));
        // The same trade name in another city scores higher.
        assertEquals("3.5", text(elsewhere, R.id.tv分数)); // only its trademark is near
    }

    @Test
    public void nameAndIndustryAreAskedForBeforeAnyRequest() {
        CheckNameFirstActivity check = start(CheckNameFirstActivity.class);
        type(check, R.id.et企业字号, "abc");
        // Latin letters are not accepted in the trade-name field, so it stays empty.
        assertEquals("", text(check, R.id.et企业字号));
        click(check, R.id.clickToGoNext);
        // With no trade name, the name check fires before the industry check.
        assertEquals("请输入中文企业字号", ShadowToast.getTextOfLatestToast());

        type(check, R.id.et企业字号, "澜舟");
        click(check, R.id.clickToGoNext);
        assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());
        // Neither failing click started another screen.
        assertNull(shadowOf(check).peekNextStartedActivity());
    }
}
