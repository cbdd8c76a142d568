/*
 * Follows a package order from its web page to payment. The buy link the page would load is handed
 * to the web view client, which opens the order form. The form loads the package's two products
 * and the default address, refuses to commit until each product has a type, and then creates the
 * order on the fake server and starts the pay screen with the order number.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering a service package from its page: each product's type is chosen, then the order goes to payment. */
public class ConfirmOrderPackageActivityTest extends JobTestBase {

    @Test
    public void packageOrderNeedsEachTypeThenGoesToPayment() {
        String userId = signInNewUser("下单人");
        MyOrderActivityTest.giveAddress(userId, "漕溪北路2号");
        // The package page, as a Home banner opens it; its buy link goes to the order form.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        page.putExtra("Title", "创业无忧套餐");
        page.putExtra("URL", ApiUrls.packageUrl + "201");
        WebViewActivity web = start(WebViewActivity.class, page);
        // The layout holds an SDK web view wrapper; its inner platform web view carries the client
        // that the shadow exposes.
        android.webkit.WebView browser = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getView();
        // True means the client handled the link itself, here by starting the order form.
        assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser,
                String.format(ApiUrls.confirmOrderPackageUrl, "201", "201", "2", "3200")));
        ConfirmOrderPackageActivity form = next(web, ConfirmOrderPackageActivity.class);

        RecyclerView products = (RecyclerView) form.findViewById(R.id.productRecycleView);
        // The products load asynchronously; this package has two.
        waitFor("package products", () -> products.getAdapter().getItemCount() == 2);
        assertEquals("创业无忧套餐", ((TextView) form.findViewById(R.id.productName)).getText().toString());
        assertEquals("共2项商品  合计:", ((TextView) form.findViewById(R.id.productCount)).getText().toString());
        // Rows are read through laidOut because getChildAt only sees children that have been laid
        // out.
        assertEquals("请选择注册区域", ((TextView) laidOut(products).getChildAt(0).findViewById(R.id.area)).getText().toString());
        waitFor("default address", () -> ((TextView) form.findViewById(R.id.shippingAddress)).getText().toString().contains("漕溪北路2号"));
        click(form, R.id.commitOrder);
        // The order cannot be committed while any product still lacks a type.
        waitForToast("请补充类型");

        for (int i = 0; i < 2; i++) {
            laidOut(products).getChildAt(i).findViewById(R.id.singleProductShowPlace).performClick();
            ChooseCompanyTypeActivity choose = next(form, ChooseCompanyTypeActivity.class);
            RecyclerView options = laidOut((RecyclerView) choose.findViewById(R.id.firstRecyclerView));
            // Option index 1 is chosen for each product; the stored items show a region for the
            // first product and a period for the second.
            options.getChildAt(1).findViewById(R.id.clickPlace).performClick();
            click(choose, R.id.confirm);
            assertTrue(choose.isFinishing());
        }
        View first = laidOut(products).getChildAt(0);
        // The chosen region replaces the prompt in the area field.
        assertEquals("黄浦区", ((TextView) first.findViewById(R.id.area)).getText().toString());

        click(form, R.id.commitOrder);
        waitFor("pay screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).peekNextStartedActivity();
        assertEquals(PayChooseActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("创业无忧套餐", pay.getStringExtra("ProductSubject"));
        JsonObject order = server.store.find("orders", "id", pay.getStringExtra("OrderNo"));
        assertEquals(userId, order.get("userId").getAsString());
        assertEquals("1", order.get("type").getAsString());
        // The stored price is the package total.
        assertEquals("3200", order.get("price").getAsString());
        JsonArray items = order.getAsJsonArray("items");
        assertEquals("黄浦区", items.get(0).getAsJsonObject().get("selectInfo").getAsString());
        assertEquals("半年", items.get(1).getAsJsonObject().get("selectInfo").getAsString());
    }
}
