/*
 * Drives the product detail screen under Robolectric against the test server. openProduct builds
 * the launch intent, waits for the detail answer before running the rest of the lifecycle, and
 * returns once the chosen-option text is filled. chooseOption then drives the SKU panel on that
 * opened screen. The tests check that options set the price and that cancelling the panel keeps
 * the earlier choice in later sums. They also cover the order URL built on buy, the collect,
 * service, share and hotline actions, the two web pages after recreation, a per-class product
 * without options, and the refusal to buy offline. Two tests add copied products to server.store
 * and remove them afterwards.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.order.ConfirmOrderSingleProductActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.view.dialog.ShareOptionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's detail: SKU options and price, coupons, collect, share, hotline, then 立即下单. */
public class ProductDetailActivity2ndTest extends JobTestBase {

    /** The detail screen as a product list opens it. */
    public static ProductDetailActivity2nd openProduct(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity2nd.class);
        intent.putExtra("Title", "产品");
        // The URL extra is the detail endpoint with the product id appended, so "101" gives
        // packageOrderDetailIdUrl followed by 101.
        intent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + productId);
        intent.putExtra("ProductId", productId);
        intent.putExtra("来源", "公司注册");
        // As on a fast network, the answer comes before the first layout makes the pager's pages.
        ActivityController<ProductDetailActivity2nd> screen = Robolectric.buildActivity(ProductDetailActivity2nd.class, intent).create();
        // Reads the private productDetailBean field by reflection, so renaming that field in the
        // activity makes this wait fail with a timeout rather than a compile error.
        waitFor("the answer", () -> ReflectionHelpers.getField(screen.get(), "productDetailBean") != null);
        // Only after the answer is in are start, postCreate, resume and visible run, so the pager
        // builds its pages from a loaded product.
        ProductDetailActivity2nd detail = screen.start().postCreate(null).resume().visible().get();
        TextView chosen = (TextView) detail.findViewById(R.id.tv选的内容);
        // The chosen-option text is filled only once the detail is bound, so a non-empty text
        // marks the screen as ready for the tests.
        waitFor("product detail", () -> chosen.getText().length() > 0);
        return detail;
    }

    /** Opens the SKU panel, taps the option with this name and confirms. */
    public static void chooseOption(ProductDetailActivity2nd detail, String option) {
        click(detail, R.id.clickToChooseTypeBeforeBuy);
        // laidOut forces the panel's list to lay out its rows so that withText can find the tapped
        // option among real child views.
        View tag = withText(laidOut(detail.findViewById(R.id.chooseTypeRecyclerView)), option);
        // The message names the missing option, so a renamed option in the test data fails here
        // rather than with a null tap.
        assertNotNull("no option " + option, tag);
        tag.performClick();
        // buttonYesIDo confirms the tapped option, while buttonLetItGo, used in the later tests,
        // cancels it.
        click(detail, R.id.buttonYesIDo);
    }

    @Test
    public void optionsSetThePriceAndBuyOpensTheOrderForm() {
        signIn("13800000001", "Passw0rd!");
        ProductDetailActivity2nd detail = openProduct("101");
        // The first option of each attribute is chosen at first; the coupons the product offers are listed.
        assertEquals("徐汇区", ((TextView) detail.findViewById(R.id.tv选的内容)).getText().toString());
        assertEquals("1000.00", ((TextView) detail.findViewById(R.id.price)).getText().toString());
        // The coupon count is waited for separately because it need not be shown at the moment the
        // detail text is.
        waitFor("coupons", () -> "1个促销信息".equals(((TextView) detail.findViewById(R.id.tv促销的内容)).getText().toString()));

        chooseOption(detail, "浦东新区");
        assertEquals("浦东新区", ((TextView) detail.findViewById(R.id.tv选的内容)).getText().toString());
        // Switching to 浦东新区, priced 800, replaces the price rather than adding to it, giving
        // 800.00.
        assertEquals("800.00", ((TextView) detail.findViewById(R.id.price)).getText().toString());

        click(detail, R.id.clickToBuy);
        // peekNextStartedActivity leaves the intent queued, so next() on the following line can
        // still check and start the order screen.
        Intent order = shadowOf(detail).peekNextStartedActivity();
        // The order screen's url extra carries the id, the current price and the chosen option,
        // and the assertion prints the whole url when it fails.
        assertTrue(order.getStringExtra("url"), order.getStringExtra("url").contains("id=101&price=800.00&selectInfo=浦东新区"));
        next(detail, ConfirmOrderSingleProductActivity.class);
    }

    @Test
    public void aCancelledOptionLeavesNoPriceBehind() {
        signIn("13800000001", "Passw0rd!");
        // deepCopy keeps the seeded product 101 unchanged while the copy gets its own id and price
        // options.
        JsonObject product = server.store.find("products", "id", "101").deepCopy();
        product.addProperty("id", "191");
        // priceSection is itself a JSON string with two attributes whose first items, 徐汇区 at 1000
        // and 不需要 at 0, are chosen at first, giving 1000.00.
        product.addProperty("priceSection", "{\"attrs\": [{\"id\": \"1911\", \"name\": \"注册区域\", \"items\": [{\"id\": \"1\", \"name\": \"徐汇区\", \"price\": \"1000\"}, {\"id\": \"2\", \"name\": \"浦东新区\", \"price\": \"800\"}]}, "
                + "{\"id\": \"1912\", \"name\": \"代理记账\", \"items\": [{\"id\": \"1\", \"name\": \"不需要\", \"price\": \"0\"}, {\"id\": \"2\", \"name\": \"一年\", \"price\": \"2400\"}]}]}");
        server.store.add("products", product);
        ProductDetailActivity2nd detail = openProduct("191");
        assertEquals("1000.00", text(detail, R.id.price));

        // 浦东新区 is tapped, then the panel is cancelled: 徐汇区 stays, and so does its price in later sums.
        click(detail, R.id.clickToChooseTypeBeforeBuy);
        withText(laidOut(detail.findViewById(R.id.chooseTypeRecyclerView)), "浦东新区").performClick();
        click(detail, R.id.buttonLetItGo);
        assertEquals("1000.00", text(detail, R.id.price));
        // After the cancel, choosing 一年 adds its 2400 to 徐汇区's 1000, so the sum is 3400.00; had
        // the cancelled 浦东新区 leaked in, it would be 800 + 2400 = 3200.00.
        chooseOption(detail, "一年");
        assertEquals("徐汇区,一年", text(detail, R.id.tv选的内容));
        assertEquals("3400.00", text(detail, R.id.price));
        // Removes the copy so later tests see only the seeded products.
        server.store.remove("products", "191");
    }

    @Test
    public void aCancelledApplicantKeepsTheTrademarkClassesPrice() {
        signIn("13800000001", "Passw0rd!");
        ProductDetailActivity2nd detail = openProduct("108");
        // onNewIntent is called by reflection with the same JSON extra that the trademark class
        // screen sends back, here two classes with no sub-items.
        ReflectionHelpers.callInstanceMethod(detail, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("SmartRecommendBeanArrayList",
                "[{\"code\": \"09\", \"name\": \"科学仪器\", \"children\": []}, {\"code\": \"35\", \"name\": \"广告销售\", \"children\": []}]")));
        // Two classes price the product at 1600.00, even though their children lists are empty.
        assertEquals("1600.00", text(detail, R.id.price));

        // 外资企业 is tapped, then the panel is cancelled: the two classes are still priced for 内资企业.
        click(detail, R.id.clickToChooseTypeBeforeBuy);
        withText(laidOut(detail.findViewById(R.id.chooseTypeRecyclerView)), "外资企业").performClick();
        click(detail, R.id.buttonLetItGo);
        assertEquals("1600.00", text(detail, R.id.price));
        click(detail, R.id.clickToBuy);
        String url = shadowOf(detail).peekNextStartedActivity().getStringExtra("url");
        // selectInfo still names 内资企业, the applicant option that was chosen before the cancelled
        // tap on 外资企业.
        assertTrue(url, url.contains("id=108&price=1600.00&selectInfo=内资企业"));
    }

    @Test
    public void collectServiceShareAndHotline() {
        String userId = signIn("13800000002", "Passw0rd!").userId;
        // The hotline number is read from this preference key, and it reappears below in the tel:
        // URI of the call intent.
        AppPrefs.getInstance().saveUserDetail("CommonConfigBean-tel", "4001234567");
        ProductDetailActivity2nd detail = openProduct("102");

        click(detail, R.id.tv_collect);
        waitForToast("收藏成功");
        // The first tap on collect stores a fav for product 102 on the server, and the second tap
        // below removes it.
        assertNotNull(server.store.find("favs", "refId", "102"));
        click(detail, R.id.tv_collect);
        waitForToast("取消收藏");
        // Only this user's favs are checked, so favs of other test users on product 102 do not
        // affect the wait.
        waitFor("fav removed", () -> server.store.filter("favs", "userId", userId).stream().noneMatch(f -> "102".equals(f.get("refId").getAsString())));

        withText(laidOut(detail.findViewById(R.id.recyclerView_包含的服务)), "变更服务").performClick();
        // getNextStartedActivity takes the intent off the queue, unlike peek, so the later call
        // check sees the call intent and not this one.
        Intent service = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("代办工商变更登记", service.getStringExtra("instruction"));

        // On this screen backup_land_i_am_a_textview is the share action, which shows a
        // ShareOptionDialog.
        click(detail, R.id.backup_land_i_am_a_textview);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareOptionDialog);

        // CALL_PHONE is granted before the tap so that the screen starts a direct ACTION_CALL
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.callToASk);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    /** Recreated, as on a rotation, the 详情 page still shows this product's detail page. */
    @Test
    public void recreatedScreenShowsTheProductsDetailPage() {
        signIn("13800000001", "Passw0rd!");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity2nd.class).putExtra("ProductId", "101");
        // setup runs the whole lifecycle at once, without waiting for the detail answer as
        // openProduct does.
        ActivityController<ProductDetailActivity2nd> screen = Robolectric.buildActivity(ProductDetailActivity2nd.class, intent).setup();
        screen.recreate();
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, so
        // position 1 is the 详情 page and position 0 is the product page.
        Fragment page = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        WebView web = page.getView().findViewById(R.id.webView);
        // The 详情 page loads packageOrderDetail3Url with the id appended, and the product page on
        // the next lines loads pPackageOrder with the id appended.
        assertEquals(ApiUrls.packageOrderDetail3Url + "101", shadowOf(web).getLastLoadedUrl());
        Fragment product = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        assertEquals(ApiUrls.pPackageOrder + "101", shadowOf((WebView) product.getView().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** A product priced per trademark class that comes without options opens, with no option panel and nothing to pay yet. */
    @Test
    public void aPerClassProductWithoutOptionsOpens() {
        signIn("13800000001", "Passw0rd!");
        JsonObject product = server.store.find("products", "id", "108").deepCopy();
        product.addProperty("id", "192");
        // Without priceSection the copy of 108 has no options at all, which is the case under
        // test.
        product.remove("priceSection");
        server.store.add("products", product);
        try {
            ProductDetailActivity2nd detail = start(ProductDetailActivity2nd.class,
                    new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity2nd.class).putExtra("ProductId", "192"));
            // The option row is hidden once the product is bound, so its GONE state marks the
            // load.
            waitFor("the product", () -> detail.findViewById(R.id.clickToChooseTypeBeforeBuy).getVisibility() == View.GONE);
            // With no option chosen there is nothing to sum, so the price shows 0.00.
            assertEquals("0.00", text(detail, R.id.price));
        } finally {
            // The copy is removed in finally, so the shared store is restored even when an
            // assertion fails.
            server.store.remove("products", "192");
        }
    }

    @Test
    public void buyingOfflineSaysTheNetworkIsDown() {
        signIn("13800000001", "Passw0rd!");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity2nd.class);
        intent.putExtra("ProductId", "101");
        ProductDetailActivity2nd detail = start(ProductDetailActivity2nd.class, intent);
        // The screen reports the lost network as soon as it opens.
        waitForToast("网络已断开，请检查网络");
        click(detail, R.id.clickToBuy);
        waitForToast("网络异常，请检查网络");
        // The buy tap is refused before any screen starts, so no intent is queued.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
