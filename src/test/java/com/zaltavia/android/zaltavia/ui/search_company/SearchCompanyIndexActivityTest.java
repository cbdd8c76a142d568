/*
 * Covers company search. Typing shows name tips, the search button shows the results and their
 * count, and tapping a result opens SearchCompanyActivity with that company's id. Searches are
 * kept as a comma-joined string in SpUtils, newest first, listed on the next visit and cleared by
 * cleanHistory. Empty and one-character searches are refused, and the refused keyword is not
 * saved.
 */
package com.zaltavia.android.zaltavia.ui.search_company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Company search: name tips while typing, results, and the kept search history. */
public class SearchCompanyIndexActivityTest extends JobTestBase {

    @Test
    public void tipsThenResultsLeadToTheCompanyAndTheSearchIsKept() {
        signIn("13800000001", "Passw0rd!");
        SearchCompanyIndexActivity search = start(SearchCompanyIndexActivity.class);
        // Typing alone asks for name tips, with no search button tap.
        type(search, R.id.editText, "云帆");
        RecyclerView tips = search.findViewById(R.id.recycleView);
        // The tips list becomes visible and gets its adapter only after the answer, so the test
        // waits for both.
        waitFor("tips", () -> tips.getVisibility() == View.VISIBLE && tips.getAdapter() != null);
        assertEquals("上海云帆网络科技有限公司", itemText(search, R.id.recycleView, 0, R.id.tv_history));

        click(search, R.id.backup_land_i_am_a_textview);
        waitFor("results", () -> search.findViewById(R.id.recycleView_1).getVisibility() == View.VISIBLE);
        // Two companies match 云帆, and the second row is 上海云帆餐饮管理有限公司, whose id is c2.
        assertEquals("2", text(search, R.id.tv_search_num));
        assertEquals("上海云帆餐饮管理有限公司", itemText(search, R.id.recycleView_1, 1, R.id.tv_company_name));
        ((RecyclerView) search.findViewById(R.id.recycleView_1)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchCompanyActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c2", detail.getStringExtra("id"));
        // The history string starts with the newest keyword followed by a comma, so 云帆 comes
        // first.
        assertTrue(SpUtils.getString(AppContextUtil.getContext(), "查企业搜索历史SearchHis", "").startsWith("云帆,"));

        SearchCompanyIndexActivity again = start(SearchCompanyIndexActivity.class);
        // The next visit lists 云帆 first in the history list.
        assertEquals("云帆", itemText(again, R.id.searchHistoryRecyclerView, 0, R.id.tv_history));
        click(again, R.id.cleanHistory);
        waitForToast("所有历史记录删除成功");
        // After clearing, the preference holds an empty string.
        assertEquals("", SpUtils.getString(AppContextUtil.getContext(), "查企业搜索历史SearchHis", ""));
    }

    @Test
    public void emptyAndOneCharacterSearchesAreRefused() {
        signIn("13800000001", "Passw0rd!");
        SearchCompanyIndexActivity search = start(SearchCompanyIndexActivity.class);
        click(search, R.id.backup_land_i_am_a_textview);
        // The empty case is checked at once, while the one-character case below is waited for.
        assertEquals("搜索的文字不可为空！", getTextOfLatestToast());
        type(search, R.id.editText, "云");
        click(search, R.id.backup_land_i_am_a_textview);
        waitForToast("最少输入两个字符");
        // The refused keyword is not written to the history.
        assertFalse(SpUtils.getString(AppContextUtil.getContext(), "查企业搜索历史SearchHis", "").startsWith("云,"));
    }
}
