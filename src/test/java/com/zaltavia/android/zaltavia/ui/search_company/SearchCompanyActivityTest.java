/*
 * Covers the company detail screen opened by id. The test checks the name, legal person and
 * shareholder count, and the shareholder screen with its tab highlighted. It then checks the
 * custom-section picker: a ninth section is refused, eight are kept and split over two lists, and
 * one can be unticked later. An unknown id is reported, and customising it is refused.
 */
package com.zaltavia.android.zaltavia.ui.search_company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A company's detail, its shareholders and staff, and the custom sections (at most 8). */
public class SearchCompanyActivityTest extends JobTestBase {

    /**
     * Signs in first, then starts the screen with the company id in the id extra.
     */
    static SearchCompanyActivity open(String companyId) {
        signIn("13800000001", "Passw0rd!");
        return start(SearchCompanyActivity.class, new Intent().putExtra("id", companyId));
    }

    @Test
    public void detailLeadsToShareholdersAndKeepsAtMostEightCustomSections() {
        SearchCompanyActivity company = open("c1");
        waitFor("detail", () -> text(company, R.id.tv_company_name).equals("上海云帆网络科技有限公司"));
        assertEquals("李明", text(company, R.id.tv_boss_name));
        // The expected count is read from the store's 股东信息 array, so the test follows the seeded
        // data rather than a fixed number.
        assertEquals("股东（" + server.store.find("companies", "id", "c1").getAsJsonArray("股东信息").size() + "）", text(company, R.id.tv_shareHolder));

        click(company, R.id.rl_股东高管);
        Intent people = shadowOf(company).getNextStartedActivity();
        assertEquals(ShareHolderSeniorActivity.class.getName(), people.getComponent().getClassName());
        assertEquals("c1", people.getStringExtra("id"));
        // The shareholder screen, started with the same intent, shows its shareholder tab in
        // color_C9252C.
        assertEquals(company.getResources().getColor(R.color.color_C9252C), ((TextView) start(ShareHolderSeniorActivity.class, people).findViewById(R.id.tv_shareHolder)).getCurrentTextColor());

        click(company, R.id.tv_custom);
        pick(company, CustomWeiduActivity.class, sections -> {
            RecyclerView grid = sections.findViewById(R.id.rv_all_weidu);
            // Nine taps, one more than the limit, so the last tap must be refused.
            for (int i = 0; i < 9; i++) {
                int position = i;
                // Each position is waited for, since the grid may not have bound that row yet.
                waitFor("section " + i, () -> grid.findViewHolderForAdapterPosition(position) != null);
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
            waitForToast("最大定制数不能超过8个");
            // backup_land_i_am_a_textview closes the picker and returns to the company screen with
            // the chosen sections.
            click(sections, R.id.backup_land_i_am_a_textview);
        });
        // The eight kept sections are split over two lists, four in each.
        assertEquals(4, ((RecyclerView) company.findViewById(R.id.rv_new_custom)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) company.findViewById(R.id.rv_new_custom2)).getAdapter().getItemCount());

        // The picker opens again with the eight saved sections ticked; one tap unticks the first.
        click(company, R.id.tv_custom);
        pick(company, CustomWeiduActivity.class, sections -> {
            RecyclerView grid = sections.findViewById(R.id.rv_all_weidu);
            waitFor("section 0", () -> grid.findViewHolderForAdapterPosition(0) != null);
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            click(sections, R.id.backup_land_i_am_a_textview);
        });
        // With seven sections left, the second list holds three.
        assertEquals(3, ((RecyclerView) company.findViewById(R.id.rv_new_custom2)).getAdapter().getItemCount());
    }

    @Test
    public void unknownCompanyIsReportedAndCannotBeCustomised() {
        SearchCompanyActivity company = open("no-such-company");
        // A missing company is reported, and the screen then has nothing to customise.
        waitForToast("未找到该公司");
        click(company, R.id.tv_custom);
        waitForToast("暂时无法定制");
    }
}
