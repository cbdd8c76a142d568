/*
 * Covers the trademark search screen's two search modes, its empty-keyword check and the search
 * history it keeps in AppPrefs between visits. The two package-level helpers are also used by
 * TrademarkDetailActivityTest to reach a result list.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Trademark search by name or applicant, with its kept search history. */
public class TrademarkInquiryActivityTest extends JobTestBase {

    /**
     * The result list sits inside a pull-to-refresh wrapper; the rows live in its inner
     * RecyclerView.
     */
    static RecyclerView results(TrademarkInquiryActivity screen) {
        return ((PullToRefreshRecyclerView) screen.findViewById(R.id.resultPullToRefreshRecycleView)).getRefreshableView();
    }

    /**
     * Starts a fresh screen, types the keyword into the icon_01_02_back field, which serves as the
     * search box, and taps search; it does not wait, so callers wait for the results themselves.
     */
    static TrademarkInquiryActivity search(String keyword) {
        TrademarkInquiryActivity screen = start(TrademarkInquiryActivity.class);
        type(screen, R.id.icon_01_02_back, keyword);
        click(screen, R.id.backup_land_i_am_a_textview);
        return screen;
    }

    @Test
    public void trademarksLikeTheNameAreListedAndTheSearchIsKept() {
        signIn("13800000001", "Passw0rd!");
        TrademarkInquiryActivity screen = search("云帆");
        waitFor("results", () -> screen.findViewById(R.id.resultPlace).getVisibility() == View.VISIBLE);
        assertEquals("2", text(screen, R.id.resultNumber));
        assertEquals("云帆", itemText(results(screen), 0, R.id.trademarkName));
        assertEquals("09-科学仪器", itemText(results(screen), 0, R.id.trademarkType));
        assertEquals("42-科技服务", itemText(results(screen), 1, R.id.trademarkType));

        // A second screen instance shows the previous keyword as the first history row, so the
        // history outlives the activity.
        TrademarkInquiryActivity again = start(TrademarkInquiryActivity.class);
        assertEquals("云帆", itemText(again, R.id.searchHistoryRecyclerView, 0, R.id.tv));
        click(again, R.id.cleanHistory);
        // Clearing removes the stored history entry altogether instead of leaving an empty list.
        assertNull(AppPrefs.getInstance().getUserDetail("商标查询的历史记录"));
    }

    @Test
    public void applicantSearchFindsTheCompanysMarksAndAnEmptyWordIsRefused() {
        signIn("13800000001", "Passw0rd!");
        TrademarkInquiryActivity screen = start(TrademarkInquiryActivity.class);
        click(screen, R.id.backup_land_i_am_a_textview);
        // The empty-keyword toast shows at once, so no wait is needed here.
        assertEquals("搜索词不可为空", getTextOfLatestToast());

        type(screen, R.id.icon_01_02_back, "博睿商务");
        // applicantQuery searches by applicant name instead of trademark name, using the same
        // typed keyword.
        click(screen, R.id.applicantQuery);
        waitFor("results", () -> screen.findViewById(R.id.resultPlace).getVisibility() == View.VISIBLE);
        assertEquals("1", text(screen, R.id.resultNumber));
        assertEquals("博睿咨询", itemText(results(screen), 0, R.id.trademarkName));
    }
}
