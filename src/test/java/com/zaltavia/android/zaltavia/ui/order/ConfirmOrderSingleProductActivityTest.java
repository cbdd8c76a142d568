/*
 * Tests ordering one product from its detail screen. The form shows price, area, default address
 * and usable coupons, a chosen coupon lowers the amount to pay, and committing creates an order on
 * the fake server and starts the pay screen. The second test covers refusals for a missing address
 * and a lost network, picking an address from the address manager, and a double tap. Methods run
 * in name order, so the coupon test comes first, and the @After method resets the static chosen
 * coupon after every test.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.ui.mine.ShippingAddressManagerActivity;
import com.zaltavia.android.zaltavia.ui.product.ProductDetailActivity2nd;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.util.ReflectionHelpers;

import static com.zaltavia.android.zaltavia.ui.product.ProductDetailActivity2ndTest.openProduct;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering one product from its detail: coupon, default address, the order on the server, then the pay screen.
 * The order without a coupon runs after the one with it, so that it sees what the earlier order left behind.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConfirmOrderSingleProductActivityTest extends JobTestBase {

    /**
     * Reaches the form as a user does, through the detail screen's buy button.
     */
    static ConfirmOrderSingleProductActivity orderForm(String productId) {
        ProductDetailActivity2nd detail = openProduct(productId);
        click(detail, R.id.clickToBuy);
        return next(detail, ConfirmOrderSingleProductActivity.class);
    }

    /** The chosen coupon is kept for the next order form until this one is destroyed, which a test's screens never are. */
    @After
    public void forgetChosenCoupon() {
        // Resetting the field after every test keeps a coupon chosen in one test from lowering the
        // price in the next.
        ReflectionHelpers.setStaticField(ConfirmOrderSingleProductActivity.class, "selectedCoupon", new MyCouponListBean.ContentBean());
    }

    @Test
    public void orderWithCouponGoesToPayment() {
        String userId = signInNewUser("下单人");
        String ticketId = MyOrderActivityTest.giveCoupon(userId, "301");
        MyOrderActivityTest.giveAddress(userId, "漕溪北路1号");
        ConfirmOrderSingleProductActivity form = orderForm("101");
        assertEquals("¥1000.00", ((TextView) form.findViewById(R.id.totalMoney)).getText().toString());
        assertEquals("徐汇区", ((TextView) form.findViewById(R.id.serviceArea)).getText().toString());
        TextView address = (TextView) form.findViewById(R.id.shippingAddress);
        waitFor("default address", () -> address.getText().toString().contains("漕溪北路1号"));
        waitFor("my coupons", () -> "有1张可用的优惠卷".equals(((TextView) form.findViewById(R.id.couponPrompt)).getText().toString()));

        RecyclerView coupons = (RecyclerView) form.findViewById(R.id.couponRecycleView);
        rowOf(coupons, 0).findViewById(R.id.clickPoint).performClick();
        // A coupon of 100 off 1000 leaves 900.00 to pay.
        assertEquals("待支付¥900.00 |", ((TextView) form.findViewById(R.id.totallyPrice)).getText().toString());

        click(form, R.id.commitOrder);
        waitFor("pay screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).peekNextStartedActivity();
        assertEquals("900.00", pay.getStringExtra("Price"));
        JsonObject order = server.store.find("orders", "id", pay.getStringExtra("OrderNo"));
        assertEquals(userId, order.get("userId").getAsString());
        // The server keeps the full price and the discount apart: 1000 minus 100 gives the 900.00
        // passed to the pay screen.
        assertEquals("1000", order.get("price").getAsString());
        assertEquals("100", order.get("promoPrice").getAsString());
        assertEquals("徐汇区", order.getAsJsonArray("items").get(0).getAsJsonObject().get("selectInfo").getAsString());
        // The used coupon now points at the new order.
        assertEquals(order.get("id"), server.store.find("tickets", "id", ticketId).get("orderId"));
        next(form, PayChooseActivity.class);
    }

    @Test
    public void productSentByPostNeedsAnAddressAndTheNetwork() throws Exception {
        String userId = signInNewUser("下单人");
        ConfirmOrderSingleProductActivity form = orderForm("101");
        // The shadow view covers the form while addresses load; a new user has none.
        waitFor("addresses", () -> form.findViewById(R.id.shadowView).getVisibility() != View.VISIBLE);
        click(form, R.id.commitOrder);
        waitForToast("请先完善收货地址后再下单");

        ConnectivityManager network = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the form refuses before any request, so no order is created.
        shadowOf(network).setActiveNetworkInfo(null);
        click(form, R.id.commitOrder);
        // The address is still missing here, so the network check comes before the address check.
        waitForToast("网络异常，请检查网络");
        assertTrue(server.store.filter("orders", "userId", userId).isEmpty());

        // Back online, with an address chosen in my addresses.
        shadowOf(network).setActiveNetworkInfo(online);
        click(form, R.id.shippingAddressContainer);
        Intent choose = shadowOf(form).getNextStartedActivity();
        assertEquals(ShippingAddressManagerActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("comeToChooseShippingAddress", choose.getStringExtra("Flag"));
        ShippingAddressBean chosen = new ShippingAddressBean();
        chosen.name = "王小二";
        chosen.mobile = "13911112222";
        chosen.address = new ShippingAddressBean.AddressBean();
        chosen.address.detail = "虹桥路3号";
        // The chosen address is delivered straight to the form as the manager's result, in the
        // ChosenAddress extra.
        shadowOf(form).receiveResult(choose, 999, new Intent().putExtra("ChosenAddress", chosen));
        // The form is brought back to the foreground before its fields are read.
        comeBack(form);
        assertEquals("虹桥路3号", ((TextView) form.findViewById(R.id.shippingAddress)).getText().toString());
        // A double tap places one order.
        form.findViewById(R.id.commitOrder).performClick();
        form.findViewById(R.id.commitOrder).performClick();
        waitFor("order", () -> !server.store.filter("orders", "userId", userId).isEmpty());
        JsonObject consignee = server.store.filter("orders", "userId", userId).get(0).getAsJsonObject("consignee");
        assertEquals("王小二", consignee.get("consignee").getAsString());
        assertEquals("虹桥路3号", consignee.get("address").getAsString());
        // Without a coupon the full 1000.00 is passed, which shows the reset after the earlier
        // test took effect.
        assertEquals("1000.00", waitForScreen(PayChooseActivity.class).getStringExtra("Price"));
        // The pause gives a possible second request time to reach the server before the orders are
        // counted.
        Thread.sleep(300);
        assertEquals(1, server.store.filter("orders", "userId", userId).size());
    }
}
