/*
 * Checks the search screen, opened both from the projects screen's search icon and from the
 * investors page's bridge. An empty query is refused with a toast. A query that matches one entry
 * gives one row, and clicking it opens a web page on that entry's detail URL.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Projects (from the project list) and investors (from the investors page) are searched, and a hit opens its page. */
public class SearchInvestorAndProjectActivityTest extends FindTestBase {

    /**
     * Sets the query and fires the keyboard's search action, the path a user takes. It returns the
     * RecyclerView inside the pull-to-refresh view, whose rows the tests wait on and click.
     */
    private static RecyclerView search(SearchInvestorAndProjectActivity screen, String text) {
        EditText input = screen.findViewById(R.id.editText);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return ((PullToRefreshRecyclerView) screen.findViewById(R.id.recyclerViewHomeNewFragment)).getRefreshableView();
    }

    @Test
    public void projectSearchFindsTheProjectAndOpensIt() {
        String ownerId = signInNewUser("项目方");
        // The owner id makes the name unique, so exactly one project matches the search.
        String projectId = project(ownerId, "星火教育" + ownerId, false).get("id").getAsString();
        ProjectAndProjectSetActivity projects = start(ProjectAndProjectSetActivity.class);
        click(projects, R.id.iconSearch);
        SearchInvestorAndProjectActivity screen = next(projects, SearchInvestorAndProjectActivity.class);

        // Searching an empty string must show the toast and not search.
        search(screen, "");
        waitForToast("搜索的文字不可为空！");
        RecyclerView hits = search(screen, "星火教育" + ownerId);
        waitFor("the hit", () -> hits.getAdapter().getItemCount() == 1);
        rowOf(hits, 0).findViewById(R.id.card_view).performClick();
        // The detail URL is projectDetailsUrl followed by the project id, passed as the "URL"
        // extra.
        assertEquals(ApiUrls.projectDetailsUrl + projectId, next(screen, WebViewActivity.class).getIntent().getStringExtra("URL"));
    }

    @Test
    public void investorSearchFindsApprovedInvestors() {
        signInNewUser("访客");
        WebViewActivity page = findPage(R.id.click投资人);
        page.goToSearchInvestor();
        SearchInvestorAndProjectActivity screen = next(page, SearchInvestorAndProjectActivity.class);
        RecyclerView hits = search(screen, "刘洋");
        waitFor("the hit", () -> hits.getAdapter().getItemCount() == 1);
        rowOf(hits, 0).findViewById(R.id.card_view).performClick();
        // The investor detail URL is peopleDetailsUrl followed by the investor id, here "2".
        assertEquals(ApiUrls.peopleDetailsUrl + "2", next(screen, WebViewActivity.class).getIntent().getStringExtra("URL"));
    }
}
