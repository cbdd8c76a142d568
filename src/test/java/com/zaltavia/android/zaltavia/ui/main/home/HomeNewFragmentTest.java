/*
 * Exercises the Home tab of MainHomeActivity against the server store. showHome opens the screen
 * and fills the shared main and home fields, and most tests call it after signing in and before
 * touching views. Taps on Home are checked by reading the started intent and returning with
 * opened, so the next tap goes through. Tests that change the store (added headlines or tags, a
 * removed module field) undo the change in a finally block, so later tests see the original data.
 * Private fields and methods are reached with ReflectionHelpers.
 */
package com.zaltavia.android.zaltavia.ui.main.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean2;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter2.HeadLineListPresenter;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.message.CreateGroupActivity;
import com.zaltavia.android.zaltavia.ui.message.NewFriendActivity;
import com.zaltavia.android.zaltavia.ui.order.CompleteOrderInfoActivity;
import com.zaltavia.android.zaltavia.ui.order.PackageProgressActivity;
import com.zaltavia.android.zaltavia.ui.product.ProductAndPackageListActivity;
import com.zaltavia.android.zaltavia.ui.product.ProductDetailActivity2nd;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.OrderRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's feed, city switch, service tiles, order cards and "+" menu. */
public class HomeNewFragmentTest extends JobTestBase {

    /**
     * Set by showHome and null until it runs, so tabs(), opened() and list() need showHome first.
     */
    private MainHomeActivity main;
    private HomeNewFragment home;

    /** Opens the main screen on its Home tab and waits for the module config and the headline tabs. */
    private void showHome() {
        main = openHome();
        // The cast fails if a fragment other than HomeNewFragment holds the tag HomeFragment.
        home = (HomeNewFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // At least one tab means the headline tags have arrived, which later tab indexes rely on.
        waitFor("headline tabs", () -> tabs().getTabCount() > 0);
    }

    /** Back on Home from a screen it opened: Home resumes and lets the next tap through. */
    private Intent opened() {
        // The intent is read before comeBack. getNextStartedActivity takes it off the queue, so
        // each tap's intent can be read only once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        comeBack(main);
        return intent;
    }

    private TabLayout tabs() {
        return (TabLayout) main.findViewById(R.id.tabs);
    }

    @Test
    public void homeFeedShowsHeadlineTagsOpensBannersAndReloadsOnASecondTap() {
        signIn("13800000001", "Passw0rd!");
        showHome();
        assertEquals("全部", tabs().getTabAt(0).getText().toString());
        assertEquals("创业", tabs().getTabAt(1).getText().toString());
        // Four tabs follow from the seeded tags; the check at the end of this test counts on this
        // number.
        assertEquals(4, tabs().getTabCount());
        // Page 0 of the pager's adapter is the HeadLineListFragment for the first tab, whose list
        // fills once headlines arrive.
        RecyclerView all = (RecyclerView) ((HeadLineListFragment) ((HomeNewFragment.FragmentAdapter) ((android.support.v4.view.ViewPager)
                main.findViewById(R.id.view_pager)).getAdapter()).getItem(0)).getView().findViewById(R.id.recylerView);
        waitFor("headlines", () -> all.getAdapter().getItemCount() > 0);

        // The two banners with the highest priority: a package (refType 4) and an article (refType 3).
        waitFor("banners", () -> ReflectionHelpers.getField(home, "leftBannerType") != null);
        click(main, R.id.firstBannerLeft);
        Intent left = opened();
        assertEquals(WebViewActivity.class.getName(), left.getComponent().getClassName());
        // Id 201 is appended to packageUrl, and the package's name goes along as the Title extra.
        assertEquals(ApiUrls.packageUrl + "201", left.getStringExtra("URL"));
        assertEquals("创业无忧套餐", left.getStringExtra("Title"));
        click(main, R.id.firstBannerRight);
        // The right banner is an article, so its id 501 goes on articleDetailsUrl.
        assertEquals(ApiUrls.articleDetailsUrl + "501", opened().getStringExtra("URL"));

        // The store gives the added tag an id, which the finally block uses to remove it again.
        JsonObject tag = server.store.add("headlineTags", new JsonParser().parse("{\"name\":\"首页刷新\",\"priority\":\"0\",\"specialColumn\":null}").getAsJsonObject());
        try {
            // A tap on Home while Home is shown reloads the tags, so the count goes from four to
            // five and the new tag comes last, at index 4.
            click(main, R.id.bottom_bar_linearlayout_home);
            waitFor("the new tag", () -> tabs().getTabCount() == 5);
            assertEquals("首页刷新", tabs().getTabAt(4).getText().toString());
        } finally {
            // Removing the tag in finally brings the tag count back to four for other tests, even
            // when an assertion fails.
            server.store.remove("headlineTags", tag.get("id").getAsString());
        }
    }

    /** The user's finger leaves the list, which comes to rest where it is. */
    private static void stopScrolling(RecyclerView rows) {
        // setScrollState is not public, so reflection drives it; passing through DRAGGING before
        // IDLE gives the list a scroll that starts and then ends.
        ReflectionHelpers.callInstanceMethod(rows, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(rows, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    @Test
    public void headlinesLoadEachPageOnceAndStartAgainOnANewView() {
        // Nine more headlines: twelve in all, a first page of ten and a second of two.
        List<String> added = new ArrayList<>();
        // Nine added to the three seeded headlines makes twelve: a first page of ten and a second
        // of two.
        for (int i = 0; i < 9; i++) {
            // Each added headline has isShow 1 and no tags, so it is listed under the first tab;
            // its id is kept for removal in the finally block.
            added.add(server.store.add("headlines", new JsonParser().parse("{\"title\":\"分页头条" + i + "\",\"banner\":\"upload/headline/501.png\",\"isShow\":\"1\",\"priority\":\"0\",\"browseCount\":\"0\",\"tags\":[]}").getAsJsonObject()).get("id").getAsString());
        }
        try {
            signIn("13800000001", "Passw0rd!");
            showHome();
            HeadLineListFragment all = ((HomeNewFragment.FragmentAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter()).getItem(0);
            RecyclerView rows = (RecyclerView) all.getView().findViewById(R.id.recylerView);
            // Exactly ten rows means only the first page has been shown.
            waitFor("first page", () -> rows.getAdapter().getItemCount() == 10);

            // Scrolling stops on the last row twice before the second page has come: both answers come back.
            int[] answers = {0};
            // The subclass counts each call to callback before passing the page on, so the test
            // knows how many answers reached the fragment.
            HeadLineListPresenter counted = new HeadLineListPresenter() {
                @Override
                public void callback(HeadLineListBean2 page) {
                    // A one-element array lets the anonymous class change the count, because
                    // locals it captures must be effectively final.
                    answers[0]++;
                    super.callback(page);
                }
            };
            // The counter is attached to the fragment and set into its private presenter field, so
            // later page loads go through it.
            counted.attachView(all);
            ReflectionHelpers.setField(all, "presenter", counted);
            laidOut(rows);
            stopScrolling(rows);
            // Two stops before the second page arrives: waiting for two answers, then finding 12
            // rows rather than 14, shows that the second page is added once even though it is
            // asked for twice.
            stopScrolling(rows);
            waitFor("both answers", () -> answers[0] == 2);
            assertEquals(12, rows.getAdapter().getItemCount());

            // The page's view is made anew while the page stays, as a pager does with a page it let go.
            FragmentManager pages = all.getFragmentManager();
            // commitNow runs each transaction at once. Detach then attach destroys and rebuilds
            // the fragment's view while the same fragment stays, and the new view must start again
            // from the first page of ten.
            pages.beginTransaction().detach(all).commitNow();
            pages.beginTransaction().attach(all).commitNow();
            RecyclerView again = (RecyclerView) all.getView().findViewById(R.id.recylerView);
            waitFor("first page on the new view", () -> again.getAdapter().getItemCount() == 10);
        } finally {
            for (String id : added) {
                // Removing all nine, even after a failure, brings the store back to its three
                // headlines.
                server.store.remove("headlines", id);
            }
        }
    }

    /** Recreated, as on a rotation, a headline tab still lists only the headlines of its tag. */
    @Test
    public void recreatedHeadlineTabKeepsItsTag() {
        signIn("13800000001", "Passw0rd!");
        // Built with Robolectric directly rather than through showHome, because recreate needs the
        // ActivityController.
        ActivityController<MainHomeActivity> screen = Robolectric.buildActivity(MainHomeActivity.class).setup();
        // More than one tab means position 1 exists, which is the first tag's tab.
        waitFor("headline tabs", () -> ((TabLayout) screen.get().findViewById(R.id.tabs)).getTabCount() > 1);
        screen.recreate();
        // After recreate, the fragments are found by tag on the new activity. FragmentPagerAdapter
        // tags each page as android:switcher:<pager id>:<position>, so position 1 is the first
        // tag's page.
        HeadLineListFragment startUps = (HeadLineListFragment) screen.get().getSupportFragmentManager().findFragmentByTag("HomeFragment")
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        RecyclerView rows = (RecyclerView) startUps.getView().findViewById(R.id.recylerView);
        waitFor("the tag's headlines", () -> rows.getAdapter().getItemCount() > 0);
        // Two rows, not the full list, shows the recreated page still filters by its tag.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void badModuleConfigSaysConfigError() {
        // The third module of settings A1 loses its prodInfos, and the tile tapped below must then
        // report a config error; the removed array is kept to put back.
        JsonObject tax = server.store.find("settings", "id", "A1").getAsJsonArray("modules").get(2).getAsJsonObject();
        JsonArray prodInfos = tax.remove("prodInfos").getAsJsonArray();
        try {
            signIn("13800000001", "Passw0rd!");
            showHome();
            click(main, R.id.click财税服务);
            waitForToast("配置错误！");
        } finally {
            // Putting prodInfos back restores the module for later tests, even when the toast
            // never comes.
            tax.add("prodInfos", prodInfos);
        }
    }

    @Test
    public void cityChosenOnHomeIsKept() {
        signIn("13800000001", "Passw0rd!");
        showHome();
        assertEquals("上海", ((TextView) main.findViewById(R.id.cityName)).getText().toString());
        click(main, R.id.locationClickPlace);
        Dialog cities = ShadowDialog.getLatestDialog();
        cities.findViewById(R.id.switchTo郑州).performClick();
        assertFalse(cities.isShowing());
        assertEquals("郑州", ((TextView) main.findViewById(R.id.cityName)).getText().toString());
        // The choice is kept in the user's prefs under whichCity, which is what lets a new main
        // screen show it again.
        assertEquals("郑州", AppPrefs.getInstance().getUserDetail("whichCity"));

        // A second showHome builds a new main screen, so the city shown must come from the kept
        // choice.
        showHome();
        assertEquals("郑州", ((TextView) main.findViewById(R.id.cityName)).getText().toString());
    }

    /** The list screen started from Home, once its rows have arrived. */
    private ProductAndPackageListActivity list() {
        // Builds the list screen from the intent Home started, waits for its first rows and calls
        // laidOut on them before the caller reads child views.
        ProductAndPackageListActivity list = start(ProductAndPackageListActivity.class, opened());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycleView);
        waitFor("list rows", () -> rows.getAdapter().getItemCount() > 0);
        laidOut(rows);
        return list;
    }

    @Test
    public void serviceTilesOpenTheirProductAndPackageLists() {
        signIn("13800000001", "Passw0rd!");
        showHome();
        click(main, R.id.click财税服务);
        ProductAndPackageListActivity products = list();
        assertEquals("财税服务", ((TextView) products.findViewById(R.id.activity_container_textview_title)).getText().toString());
        RecyclerView rows = (RecyclerView) products.findViewById(R.id.recycleView);
        // The seeded data has one product under this tile.
        assertEquals(1, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("小规模代理记账", ((TextView) first.findViewById(R.id.slogan)).getText().toString());
        first.findViewById(R.id.clickPlace).performClick();
        Intent product = shadowOf(products).getNextStartedActivity();
        assertEquals(ProductDetailActivity2nd.class.getName(), product.getComponent().getClassName());
        // The product id travels as a String in the ProductId extra.
        assertEquals("103", product.getStringExtra("ProductId"));

        click(main, R.id.click服务套餐);
        ProductAndPackageListActivity packages = list();
        // A package opens its own page under its name (its order link leads to the package order form).
        ((RecyclerView) packages.findViewById(R.id.recycleView)).getChildAt(0).findViewById(R.id.clickPlace).performClick();
        // peekNextStartedActivity reads the intent without taking it off the queue, so next can
        // still start the same page below.
        assertEquals(ApiUrls.packageUrl + "201", shadowOf(packages).peekNextStartedActivity().getStringExtra("URL"));
        WebViewActivity page = next(packages, WebViewActivity.class);
        assertEquals("创业无忧套餐", ((TextView) page.findViewById(R.id.activity_container_textview_title)).getText().toString());

        click(main, R.id.click银行开户);
        // This tile skips the list and opens the order page directly, with id 107 appended to
        // packageOrderDetailIdUrl.
        assertEquals(ApiUrls.packageOrderDetailIdUrl + "107", opened().getStringExtra("URL"));
    }

    @Test
    public void plusMenuOpensAddFriendAndStartGroupChat() {
        signIn("13800000001", "Passw0rd!");
        showHome();
        click(main, R.id.add);
        // The application's shadow records the latest popup window shown, which is the menu the
        // tap just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.add_friend).performClick();
        assertEquals(NewFriendActivity.class.getName(), opened().getComponent().getClassName());

        click(main, R.id.add);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.start_group_chat).performClick();
        assertEquals(CreateGroupActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void paidOrderShowsAProgressCardThatFollowsTheStepsAndCanBeDismissed() throws Exception {
        // signInNewUser returns the new user's id, which becomes the owner of the order below.
        String me = signInNewUser("卡片");
        // The message service runs for the signed-in user, as the application starts it.
        startChatService();
        showHome();

        JsonObject body = new JsonParser().parse("{\"type\":\"0\",\"product\":\"104\",\"priceSelects\":[{\"select\":\"1-5人\"}]}").getAsJsonObject();
        // The order is made straight in the store through OrderRoutes and then marked paid; the
        // card has to appear on Home without any tap.
        JsonObject order = OrderRoutes.createOrder(server.store, server.store.find("users", "userId", me), body, false);
        OrderRoutes.markPaid(server, order.get("id").getAsString());
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.recyclerViewHomeNewFragment);
        waitFor("order card", () -> cards.getAdapter().getItemCount() == 1);
        View card = rowOf(cards, 0);
        assertEquals("下单成功", ((TextView) card.findViewById(R.id.progressDone)).getText().toString());
        assertEquals("请完善注册资料", ((TextView) card.findViewById(R.id.progressWill)).getText().toString());

        card.findViewById(R.id.actionToDo).performClick();
        Intent details = opened();
        assertEquals(CompleteOrderInfoActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the order's first item id as OrderId, while the progress
        // screen below receives the order's own id.
        String itemId = server.store.find("orders", "id", order.get("id").getAsString()).getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(itemId, details.getStringExtra("OrderId"));

        // The staff finish the first step: the card moves on and opens the progress.
        OrderRoutes.completeNode(server, itemId);
        waitFor("card moved on", () -> "资料确认已完成".equals(((TextView) rowOf(cards, 0).findViewById(R.id.progressDone)).getText().toString()));
        assertEquals("即将进行服务办理", ((TextView) rowOf(cards, 0).findViewById(R.id.progressWill)).getText().toString());
        rowOf(cards, 0).findViewById(R.id.actionToDo).performClick();
        Intent progress = opened();
        assertEquals(PackageProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(order.get("id").getAsString(), progress.getStringExtra("OrderId"));

        // Dismissing the card removes it from the list and saves the now empty card list in prefs
        // as [].
        rowOf(cards, 0).findViewById(R.id.icon_X掉).performClick();
        assertEquals(0, cards.getAdapter().getItemCount());
        assertEquals("[]", AppPrefs.getInstance().getUserDetail("listOfOrderCardViewNeedInfoToShowBean"));
    }
}
