/*
 * Drives the collections screen against the fake server's store. collect seeds favourite records
 * into "favs" and collected checks for them. tab switches the view pager and waits until that
 * tab's list shows a given first row. Each test signs in a fresh user and seeds favourites before
 * starting the activity, so the first load sees them. It then acts on row views and checks either
 * the store or the intent the activity started. The first-row text passed to tab also pins which
 * record sits at position 0.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.product.ProductDetailActivity2nd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections list the collected products, articles, projects and investors; items open and are removed. */
public class MyCollectionActivityTest extends SocialTestBase {

    /**
     * Writes a record of userId, kind and refId straight into the store, so it must run before the
     * screen loads for the row to appear.
     */
    private static void collect(String userId, String kind, String refId) {
        JsonObject fav = new JsonObject();
        fav.addProperty("userId", userId);
        fav.addProperty("kind", kind);
        fav.addProperty("refId", refId);
        server.store.add("favs", fav);
    }

    /**
     * Scans only this user's favs and matches kind and refId as strings. It returns false when
     * nothing matches, including when the user has no favs at all.
     */
    private static boolean collected(String userId, String kind, String refId) {
        for (JsonObject f : server.store.filter("favs", "userId", userId)) {
            if (kind.equals(f.get("kind").getAsString()) && refId.equals(f.get("refId").getAsString())) return true;
        }
        return false;
    }

    /** The list of the tab at this position, once it has loaded rows, laid out. */
    private static RecyclerView tab(MyCollectionActivity collection, int position, String firstRowText) {
        ViewPager pager = collection.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        // Takes the root view of the fragment the adapter gives for this position. The
        // pull-to-refresh wrapper is then unwrapped to reach the inner RecyclerView.
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.recyclerViewHomeNewFragment)).getRefreshableView();
        // Each poll forces a layout so newly bound rows become children. Matching the first row's
        // text waits for the expected record, not just for any row.
        waitFor("the rows of tab " + position, () -> {
            laidOut(list);
            return list.getChildCount() > 0 && shows(list.getChildAt(0), firstRowText);
        });
        return list;
    }

    @Test
    public void productsOpenAndAreRemovedAfterConfirming() {
        String me = signInNewUser("收藏产品");
        collect(me, "product", "105");
        collect(me, "product", "103");
        MyCollectionActivity collection = start(MyCollectionActivity.class);
        // The first row is product 103, the one collected last. The removal and the later click on
        // 105 depend on that order.
        RecyclerView products = tab(collection, 0, "小规模代理记账");

        // The long press only asks; the favourite leaves the store after the dialog is confirmed.
        products.getChildAt(0).findViewById(R.id.clickPlace).performLongClick();
        assertTrue(dialogText().contains("删除此产品"));
        clickInDialog("确认");
        // Both waits are needed: the store change and the adapter update arrive separately, so the
        // row count alone would not prove the record went.
        waitFor("the removal", () -> !collected(me, "product", "103"));
        waitFor("the row gone", () -> products.getAdapter().getItemCount() == 1);
        assertTrue(collected(me, "product", "105"));

        // Calling tab again waits until the remaining product 105 has become the first row before
        // it is clicked.
        tab(collection, 0, "商标注册").getChildAt(0).findViewById(R.id.clickPlace).performClick();
        Intent detail = shadowOf(collection).getNextStartedActivity();
        assertEquals(ProductDetailActivity2nd.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the product id as the "ProductId" string extra.
        assertEquals("105", detail.getStringExtra("ProductId"));
    }

    /** Recreated, as on a rotation, the screen keeps its tabs, which still load and open items. */
    @Test
    public void recreatedScreenKeepsWorkingTabs() {
        String me = signInNewUser("收藏重建");
        collect(me, "product", "105");
        // setup() takes the activity through create, start and resume. recreate() then rebuilds
        // it, so the tab fragments must come back for tab to find their lists.
        ActivityController<MyCollectionActivity> screen = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        screen.recreate();
        // After recreate, get() returns the rebuilt instance, not the one set up first.
        MyCollectionActivity collection = screen.get();
        tab(collection, 0, "商标注册").getChildAt(0).findViewById(R.id.clickPlace).performClick();
        assertEquals("105", shadowOf(collection).getNextStartedActivity().getStringExtra("ProductId"));
    }

    @Test
    public void otherTabsListTheirItemsAndChosenOnesAreDeleted() {
        String me = signInNewUser("收藏其他");
        collect(me, "headline", "501");
        collect(me, "project", "1");
        collect(me, "investor", "1");
        MyCollectionActivity collection = start(MyCollectionActivity.class);
        // The projects tab at position 2 is only loaded and checked for its first row; nothing in
        // it is clicked.
        tab(collection, 2, "示例企业服务平台");
        RecyclerView investors = tab(collection, 3, "陈星");
        // Investor rows use a different click target id from product and article rows.
        investors.getChildAt(0).findViewById(R.id.mClickPlace).performClick();
        Intent page = shadowOf(collection).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL is the detail URL with the investor id appended, so refId "1" gives
        // peopleDetailsUrl + "1".
        assertEquals(ApiUrls.peopleDetailsUrl + "1", page.getStringExtra("URL"));

        // Edit mode on the articles tab: choose the article and delete it.
        RecyclerView articles = tab(collection, 1, "公司注册流程全解读");
        // This view puts the screen into edit mode, which shows the bottom bar holding the delete
        // button.
        click(collection, R.id.backup_land2_i_am_a_textview);
        assertEquals(View.VISIBLE, collection.findViewById(R.id.bottomEdit).getVisibility());
        // Marks the first article as chosen; delete acts on the chosen items.
        articles.getChildAt(0).findViewById(R.id.choosePointClickPlace).performClick();
        click(collection, R.id.delete);
        waitForToast("取消成功");
        // Only the headline favourite goes, while the project favourite collected alongside it
        // stays.
        assertTrue(!collected(me, "headline", "501") && collected(me, "project", "1"));
        // After the delete, edit mode ends and the bottom bar is hidden again.
        assertEquals(View.GONE, collection.findViewById(R.id.bottomEdit).getVisibility());
    }
}
