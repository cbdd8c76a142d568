/*
 * Tests paying an order from my orders. The test opens MyOrderActivity through
 * MyOrderActivityTest's helpers, taps the unpaid row's pay button and builds PayChooseActivity
 * from the intent that was captured. Paying from the screen leaves the payment record at "NOTPAY"
 * and starts no pay result. Once OrderRoutes.markPaid pays the order on the server, a pause and
 * resume makes the screen finish into PayResultActivity, whose verification entry is then checked.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.OrderRoutes;

import static com.zaltavia.android.zaltavia.OrderFixtures.newOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order from my orders. The WeChat step is the billing stand-in, which leaves the order unpaid;
 * only the server's own payment (markPaid) pays it, and the pay screen then goes on to the pay result.
 */
public class PayChooseActivityTest extends JobTestBase {

    @Test
    public void orderStaysUnpaidUntilThePaymentComesIn() {
        String userId = signInNewUser("下单人");
        String orderId = newOrder(server, userId, "103", false).get("id").getAsString();
        MyOrderActivity orders = MyOrderActivityTest.openMyOrders();
        RecyclerView list = MyOrderActivityTest.tab(orders, 0);
        waitFor("my orders", () -> MyOrderActivityTest.row(list, "未付款") != null);
        // button4 on an unpaid row is 立即支付, which starts PayChooseActivity with the order's data
        // in its intent.
        MyOrderActivityTest.row(list, "未付款").findViewById(R.id.button4).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayChooseActivity.class.getName(), intent.getComponent().getClassName());

        // The screen is built from the captured intent, so it receives exactly the extras the list
        // passed.
        ActivityController<PayChooseActivity> controller = Robolectric.buildActivity(PayChooseActivity.class, intent).setup();
        PayChooseActivity pay = controller.get();
        assertEquals("记账报税", ((TextView) pay.findViewById(R.id.tv_subject)).getText().toString());
        // Subject and price are those of product 103.
        assertEquals("¥ 2400", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        click(pay, R.id.btn_pay);
        waitForToast("订单尚未支付，请在微信中完成支付");
        // The payment record is looked up by its "orderId" and is still "NOTPAY" after the tap.
        assertEquals("NOTPAY", server.store.find("payments", "orderId", orderId).get("status").getAsString());
        // Every activity started so far is drained. An intent without a component is compared as
        // null, so implicit intents pass, and none may be PayResultActivity.
        for (Intent started; (started = shadowOf(pay).getNextStartedActivity()) != null; ) {
            assertNotEquals(PayResultActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }

        OrderRoutes.markPaid(server, orderId);
        // Pausing and resuming makes the screen check the payment again, and it now finds the
        // order paid.
        controller.pause().resume();
        waitFor("pay result", () -> pay.isFinishing());
        PayResultActivity result = next(pay, PayResultActivity.class);
        assertEquals("付款结果", ((TextView) result.findViewById(R.id.activity_container_textview_title)).getText().toString());
        // Not yet verified: 实名认证 offers the verification first.
        waitFor("verification state", () -> {
            // The condition taps ll_autonym on every check until a dialog containing ll_start
            // appears, since the verification state loads asynchronously.
            click(result, R.id.ll_autonym);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_start) != null;
        });
    }
}
