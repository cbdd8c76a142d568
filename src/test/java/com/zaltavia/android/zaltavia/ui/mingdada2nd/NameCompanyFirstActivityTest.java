/*
 * Covers naming from wanted characters. An industry is picked by search on one child screen and
 * characters are typed on another, and the characters show joined on the first screen. Going on
 * requests suggested names from the fake server, and checking the selected one opens the result
 * screen with its score. A third test shows that without an industry the screen refuses and
 * nothing is started.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import android.support.v7.widget.RecyclerView;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Naming suggestions from up to three wanted characters, then the check of a suggested name. */
public class NameCompanyFirstActivityTest extends JobTestBase {

    @Test
    public void suggestedNamesHoldTheWantedCharactersAndCanBeChecked() {
        signIn("13800000001", "Passw0rd!");
        NameCompanyFirstActivity naming = start(NameCompanyFirstActivity.class);
        click(naming, R.id.container行业类型);
        // The lambda drives the child screen that the click above started, before control returns
        // to the naming screen.
        pick(naming, IndustryChoiceActivity.class, industry -> {
            type(industry, R.id.et, "软件开");
            clickItem(industry, R.id.recycle_view_search, 0, R.id.tv);
        });
        click(naming, R.id.container企业字号);
        pick(naming, InputThreeCharsActivity.class, chars -> {
            // Only two of the character fields are filled; the third stays empty.
            type(chars, R.id.et, "澜");
            type(chars, R.id.et2, "舟");
            click(chars, R.id.clickToSave);
        });
        // The typed characters are joined with the enumeration comma, and the empty third field
        // adds nothing.
        assertEquals("澜、舟", text(naming, R.id.et企业字号));
        click(naming, R.id.clickToGoNext);
        waitFor("suggested names", () -> shadowOf(naming).peekNextStartedActivity() != null);

        NameCompanyGetNameListActivity names = next(naming, NameCompanyGetNameListActivity.class);
        assertEquals("上海澜舟软件开发有限公司", itemText(names, R.id.recyclerView, 0, R.id.tvCompanyName));
        // Ten suggestions come back; the first joins the characters and the chosen industry into a
        // full company name.
        assertEquals(10, ((RecyclerView) names.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(names, R.id.clickToGoNext);
        waitFor("result", () -> shadowOf(names).peekNextStartedActivity() != null);
        ResultOfCheckNameActivity2nd result = next(names, ResultOfCheckNameActivity2nd.class);
        assertEquals("上海澜舟软件开发有限公司", text(result, R.id.companyName));
        // The score is shown as a decimal string.
        assertEquals("5.0", text(result, R.id.tv分数));
    }

    @Test
    public void industryIsAskedForBeforeAnyRequest() {
        signIn("13800000001", "Passw0rd!");
        NameCompanyFirstActivity naming = start(NameCompanyFirstActivity.class);
        click(naming, R.id.clickToGoNext);
        // The industry check happens before any request, so no next activity is queued.
        assertEquals("请选择行业", getTextOfLatestToast());
        assertNull(shadowOf(naming).peekNextStartedActivity());
    }
}
