/*
 * Searches trademarks through TrademarkInquiryActivityTest's helpers, opens the first result and
 * checks the detail screen's fields, goods list and notice list against the stub server's seeded
 * mark. The applicant row can be tapped through to a company only once the applicant's company is
 * resolved, which the right arrow's visibility signals, so the test waits for it before tapping.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.view.View;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.search_company.SearchCompanyActivity;

import org.junit.Test;

import static com.zaltavia.android.zaltavia.ui.find.TrademarkInquiryActivityTest.results;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A found trademark's detail, and its applicant's company. */
public class TrademarkDetailActivityTest extends JobTestBase {

    @Test
    public void detailShowsTheMarkAndLeadsToTheApplicantsCompany() {
        signIn("13800000001", "Passw0rd!");
        TrademarkInquiryActivity search = TrademarkInquiryActivityTest.search("华创");
        // Position 0 has no view holder until the results are bound, hence the wait.
        waitFor("results", () -> results(search).findViewHolderForAdapterPosition(0) != null);
        // The tap goes to the row's container view, which opens the detail.
        results(search).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();

        TrademarkDetailActivity detail = next(search, TrademarkDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.trademarkName).equals("华创"));
        assertEquals("35-广告销售", text(detail, R.id.trademarkType));
        assertEquals("20120003", text(detail, R.id.trademarkRegisterNumber));
        assertEquals("商标无效", text(detail, R.id.trademarkStatus));
        assertEquals("上海华创信息技术有限公司", text(detail, R.id.trademarkApplicant));
        assertEquals("广告(350001)", itemText(detail, R.id.goodsList, 0, R.id.tv));
        assertEquals("初审公告号", itemText(detail, R.id.noticeList, 0, R.id.name1));

        waitFor("applicant's company", () -> detail.findViewById(R.id.iconArrowRight).getVisibility() == View.VISIBLE);
        click(detail, R.id.containerTrademarkApplicant);
        Intent company = shadowOf(detail).getNextStartedActivity();
        assertEquals(SearchCompanyActivity.class.getName(), company.getComponent().getClassName());
        // The company screen receives the applicant's company id in the "id" extra.
        assertEquals("c4", company.getStringExtra("id"));
    }
}
