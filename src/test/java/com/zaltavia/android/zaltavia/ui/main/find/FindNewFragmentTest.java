/*
 * Drives the Find tab of the main screen against the server store held in server. After signing in
 * it waits for the banner, then taps each of four entry rows in turn and checks the URL extra of
 * the WebViewActivity each one starts. It then has an opened page start a further page through
 * loadNewWebView. Last, it checks that the headline screen shows one tab more than the stored
 * headline tags, and that one more view starts the capture screen.
 */
package com.zaltavia.android.zaltavia.ui.main.find;

import android.view.View;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.find.FindTestBase;
import com.zaltavia.android.zaltavia.ui.find.HeadLineActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.view.my_banner._1.MyBanner;
import com.zaltavia.android.zaltavia.zxing.act.CaptureActivity;

import android.support.design.widget.TabLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The Find tab shows its banners and opens its pages, the headlines and the scanner. */
public class FindNewFragmentTest extends FindTestBase {

    @Test
    public void findTabShowsBannersAndOpensItsPages() {
        signIn("13800000001", "Passw0rd!");
        MainHomeActivity main = findTab();
        // The banner is looked up inside the fragment tagged FindFragment. That fragment's view
        // must already exist when findTab returns, or getView gives null here.
        MyBanner banner = (MyBanner) main.getSupportFragmentManager().findFragmentByTag("FindFragment").getView().findViewById(R.id.banner);
        waitFor("the find banners", () -> banner.getVisibility() == View.VISIBLE);

        // rows and urls are parallel arrays: the row at index i must open the URL at index i, so
        // both must keep the same order and length.
        int[] rows = {R.id.click创业活动, R.id.click投资人, R.id.click投资机构, R.id.click项目库};
        String[] urls = {ApiUrls.findActivityUrl, ApiUrls.investPeopleUrl, ApiUrls.investAgencyUrl, ApiUrls.findProjectUrl};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            WebViewActivity page = next(main, WebViewActivity.class);
            assertEquals(urls[i], page.getIntent().getStringExtra("URL"));
            comeBack(main); // the tab takes one tap per visit
        }

        // a page opens the next page through its bridge
        WebViewActivity people = findPage(R.id.click投资人);
        // The test calls loadNewWebView itself rather than through page script. Id 1 is appended
        // to the detail URL, and the started page must carry that full URL.
        people.loadNewWebView("投资人详情", ApiUrls.peopleDetailsUrl + "1");
        assertEquals(ApiUrls.peopleDetailsUrl + "1", next(people, WebViewActivity.class).getIntent().getStringExtra("URL"));

        click(main, R.id.click易创头条);
        HeadLineActivity headlines = next(main, HeadLineActivity.class);
        TabLayout tabs = headlines.findViewById(R.id.tabs);
        // The expected count is the stored tag count plus one, so the screen shows one tab of its
        // own beside one tab per tag.
        waitFor("the headline tags", () -> tabs.getTabCount() == 1 + server.store.list("headlineTags").size());
        comeBack(main);

        // No comeBack follows this tap, so any tap added after it would first need one.
        click(main, R.id.backup_land_i_am_a_textview);
        next(main, CaptureActivity.class);
    }
}
