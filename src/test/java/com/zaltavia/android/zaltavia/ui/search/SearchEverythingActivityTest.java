/*
 * Exercises the global search screen. The first test checks the empty-text refusal, opening an
 * activity result, and the kept history, including re-running the search from it and clearing it.
 * The second test checks that a kind's 更多 opens ShowMoreActivity with more rows of that kind.
 * rowWith finds a result row by which clickable view it shows, because rows of different kinds
 * share one list.
 */
package com.zaltavia.android.zaltavia.ui.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.find.DoubleWebViewAndOneButtonActivity2nd;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The global search groups its results by kind, keeps a history, and each kind's "更多" pages through that kind. */
public class SearchEverythingActivityTest extends SocialTestBase {

    /** The first row of the laid-out list whose view with this id is shown. */
    private static View rowWith(RecyclerView list, int id) {
        // Lays the list out first, so that its rows exist as child views.
        laidOut(list);
        // Only attached children are scanned, so a matching row that is not laid out is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id).getVisibility() == View.VISIBLE) return list.getChildAt(i);
        }
        // A null result lets waitFor keep polling until the results arrive.
        return null;
    }

    private static void search(SearchEverythingActivity screen, String text) {
        type(screen, R.id.editText, text);
        // On this screen backup_land_i_am_a_textview is the search button.
        click(screen, R.id.backup_land_i_am_a_textview);
    }

    @Test
    public void resultsOpenAndTheKeywordIsKept() {
        signInNewUser("搜一搜");
        SearchEverythingActivity screen = start(SearchEverythingActivity.class);
        click(screen, R.id.backup_land_i_am_a_textview);
        // An empty search is refused with a toast before anything is sent.
        waitForToast("搜索的文字不可为空！");

        search(screen, "沙龙");
        RecyclerView results = screen.findViewById(R.id.recycleView);
        // Rows of every kind share one list, so the test waits for a row whose activity view is
        // shown.
        waitFor("the results", () -> rowWith(results, R.id.clickPlaceActivity) != null);
        View activity = rowWith(results, R.id.clickPlaceActivity);
        assertEquals("创业者沙龙：从0到1", ((TextView) activity.findViewById(R.id.titleActivity)).getText().toString());
        activity.findViewById(R.id.clickPlaceActivity).performClick();
        // next returns the opened screen, whose intent carries the activity's detail URL in urlUp,
        // here actDetailsUrl followed by 701.
        Intent detail = next(screen, DoubleWebViewAndOneButtonActivity2nd.class).getIntent();
        assertEquals(ApiUrls.actDetailsUrl + "701", detail.getStringExtra("urlUp"));

        // Back on the search screen later, the history offers the keyword again.
        SearchEverythingActivity again = start(SearchEverythingActivity.class);
        // A new search screen shows the history container because 沙龙 was saved by the earlier
        // search.
        assertEquals(View.VISIBLE, again.findViewById(R.id.searchHistoryContainer).getVisibility());
        RecyclerView history = again.findViewById(R.id.searchHistoryRecyclerView);
        View first = rowOf(history, 0);
        assertEquals("沙龙", ((TextView) first.findViewById(R.id.tv)).getText().toString());
        // Tapping a history row searches its keyword again, so activity rows come back.
        first.findViewById(R.id.container).performClick();
        RecyclerView results2 = again.findViewById(R.id.recycleView);
        waitFor("the results again", () -> rowWith(results2, R.id.clickPlaceActivity) != null);

        click(again, R.id.cleanHistory);
        assertEquals(View.GONE, again.findViewById(R.id.searchHistoryContainer).getVisibility());
        // Clearing hides the container and removes the history preference, so reading it gives
        // null.
        assertNull(AppPrefs.getInstance().getUserDetail("全局搜索的历史记录"));
    }

    @Test
    public void moreOfOneKindPagesThroughIt() {
        signInNewUser("搜更多");
        SearchEverythingActivity screen = start(SearchEverythingActivity.class);
        search(screen, "注册");
        RecyclerView results = screen.findViewById(R.id.recycleView);
        waitFor("the results", () -> rowWith(results, R.id.clickPlaceProduct) != null);
        View products = rowWith(results, R.id.clickPlaceProduct);
        // A product row carries a typeName header 产品 and the 更多 view typePlaceClickPlace.
        assertEquals("产品", ((TextView) products.findViewById(R.id.typeName)).getText().toString());
        products.findViewById(R.id.typePlaceClickPlace).performClick();

        ShowMoreActivity more = next(screen, ShowMoreActivity.class);
        RecyclerView list = more.findViewById(R.id.recycleView3);
        // The adapter is checked for null first, because ShowMoreActivity sets it only after its
        // request returns.
        waitFor("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int shown = list.getAdapter().getItemCount();
        // At least two products must be shown, so the list holds more than a single row.
        assertTrue(shown + " products", shown >= 2);
        assertTrue(shows(rowOf(list, 0), "注册"));
    }
}
