/*
 * Robolectric tests of the my-orders screen. Each test seeds orders for a freshly signed-in user
 * in the stub server's store, through newOrder and OrderRoutes, then opens MyOrderActivity and
 * checks the rows of its ViewPager status tabs. The static helpers openMyOrders, tab and row find
 * the screen, a tab's list and a row by its status text, and PayChooseActivityTest reuses them. In
 * the store, status "1" is paid and "2" is cancelled, as the assertions below read them.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.OrderRoutes;

import static com.zaltavia.android.zaltavia.OrderFixtures.newOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My orders by status with their buttons, and cancelling an order. */
public class MyOrderActivityTest extends JobTestBase {

    /** A usable coupon of the template, as redeeming a code gives it. */
    static String giveCoupon(String userId, String templateId) {
        // The ticket has status "0" and a validity window that covers the test run. Its template
        // is a deepCopy of the stored one, so later edits to the ticket leave the store's template
        // unchanged.
        JsonObject ticket = new JsonObject();
        ticket.addProperty("userId", userId);
        ticket.addProperty("status", "0");
        ticket.addProperty("startTime", "2020-01-01 00:00:00");
        ticket.addProperty("endTime", "2099-01-01 00:00:00");
        ticket.add("template", server.store.find("couponTemplates", "id", templateId).deepCopy());
        // The ticket's id is read back from the object that store.add returns, so callers can
        // refer to the ticket afterwards.
        return server.store.add("tickets", ticket).get("id").getAsString();
    }

    /** A default shipping address in Shanghai. */
    static void giveAddress(String userId, String detail) {
        JsonObject where = new JsonObject();
        where.addProperty("provName", "上海市");
        where.addProperty("cityName", "上海市");
        where.addProperty("areaName", "徐汇区");
        where.addProperty("detail", detail);
        // "def" set to "1" makes this the user's default address. The nested "address" object
        // carries the province, city, area and detail lines.
        JsonObject address = new JsonObject();
        address.addProperty("userId", userId);
        address.addProperty("name", "收件人");
        address.addProperty("mobile", "13912345678");
        address.addProperty("def", "1");
        address.add("address", where);
        server.store.add("addresses", address);
    }

    /** Mine → 我的订单. */
    static MyOrderActivity openMyOrders() {
        // The screen is reached through the home screen's Mine tab, so it opens with whatever
        // intent that entry builds rather than an empty one.
        MainHomeActivity home = start(MainHomeActivity.class);
        click(home, R.id.bottom_bar_linearlayout_mine);
        click(home, R.id.order_click_place);
        return next(home, MyOrderActivity.class);
    }

    /** The list of a status tab (0 全部, 1 已付款, 2 未付款, 3 已取消), laid out. */
    static RecyclerView tab(MyOrderActivity orders, int position) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>".
        // Position 2, for example, gives the 未付款 list. A page the pager has not created yet comes
        // back null, and page.getView() then throws.
        Fragment page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        RecyclerView list = ((com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView)
                page.getView().findViewById(R.id.recyclerViewHomeNewFragment)).getRefreshableView();
        // The list is unwrapped from its pull-to-refresh container and passed through laidOut
        // before it is returned, so callers can read its child views.
        return laidOut(list);
    }

    /** The row of the list whose status reads this; null if none. */
    static View row(RecyclerView list, String status) {
        // Only the children that currently exist are searched. A row outside the laid-out area is
        // missed and gives null, and when several rows share a status the first one wins.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (status.equals(text(list.getChildAt(i), R.id.status))) return list.getChildAt(i);
        }
        return null;
    }

    static String text(View row, int id) {
        View view = row.findViewById(id);
        // A GONE or INVISIBLE view gives null, so assertNull on a button means the row hides it.
        // The id must exist in the row layout, or findViewById returns null and getVisibility
        // throws.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    @Test
    public void ordersAreListedByStatusWithTheirButtons() {
        // Three orders for one user: product 101 stays unpaid, 103 is paid through the server's
        // route, and 102 is cancelled by writing status "2" straight into the store.
        String userId = signInNewUser("下单人");
        newOrder(server, userId, "101", false);
        String paid = newOrder(server, userId, "103", false).get("id").getAsString();
        OrderRoutes.markPaid(server, paid);
        String cancelled = newOrder(server, userId, "102", false).get("id").getAsString();
        server.store.find("orders", "id", cancelled).addProperty("status", "2");

        MyOrderActivity orders = openMyOrders();
        RecyclerView all = tab(orders, 0);
        // The list loads asynchronously, so the rows are read only after all three orders have
        // arrived.
        waitFor("my orders", () -> all.getAdapter().getItemCount() == 3);
        View unpaidRow = row(all, "未付款"), paidRow = row(all, "已付款"), cancelledRow = row(all, "已取消");
        assertEquals("有限公司注册", text(unpaidRow, R.id.title));
        assertEquals("¥1000", text(unpaidRow, R.id.money));
        // The buttons follow the status. An unpaid row fills button4, button3 and button2 with
        // pay, complete-details and cancel. A paid row offers signing and progress. A cancelled
        // row shows only 重新下单 and hides button3.
        assertEquals("立即支付", text(unpaidRow, R.id.button4));
        assertEquals("完善信息", text(unpaidRow, R.id.button3));
        assertEquals("取消订单", text(unpaidRow, R.id.button2));
        assertEquals("签署电子协议", text(paidRow, R.id.button4));
        assertEquals("查看进度", text(paidRow, R.id.button3));
        assertEquals("重新下单", text(cancelledRow, R.id.button4));
        assertNull(text(cancelledRow, R.id.button3));
        // Tabs 2 (未付款) and 3 (已取消) each hold exactly one of the three seeded orders, so the tabs
        // filter by status.
        assertEquals(1, tab(orders, 2).getAdapter().getItemCount());
        assertEquals(1, tab(orders, 3).getAdapter().getItemCount());
        TextView needSign = (TextView) orders.findViewById(R.id.needSignCountTV);
        // Only one of the three orders is paid, so the badge's count reads 1.
        waitFor("sign badge", () -> needSign.getText().toString().startsWith("您有1个订单尚未签署协议"));

        // The badge and the paid row both lead to the order's progress.
        click(orders, R.id.needSignCountCheck);
        paidRow.findViewById(R.id.button3).performClick();
        // The two taps above started two activities. They are read back in order, and each must be
        // PackageProgressActivity with the paid order's id as "OrderId".
        for (int i = 0; i < 2; i++) {
            Intent progress = shadowOf(orders).getNextStartedActivity();
            assertEquals(PackageProgressActivity.class.getName(), progress.getComponent().getClassName());
            assertEquals(paid, progress.getStringExtra("OrderId"));
        }
    }

    /** Recreated, as on a rotation, each status tab still lists only its own orders. */
    @Test
    public void recreatedScreenKeepsEachTabsStatus() {
        String userId = signInNewUser("下单人");
        newOrder(server, userId, "101", false);
        String paid = newOrder(server, userId, "103", false).get("id").getAsString();
        OrderRoutes.markPaid(server, paid);
        // The screen is built with no intent extras and then recreated, which runs the
        // destroy-and-restore cycle of a configuration change.
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class).setup();
        screen.recreate();
        MyOrderActivity orders = screen.get();
        RecyclerView all = tab(orders, 0), paidList = tab(orders, 1), unpaid = tab(orders, 2);
        // Rows are required in both the paid and the unpaid tab, so each restored fragment must
        // have reloaded with its own status filter.
        waitFor("the tabs", () -> all.getAdapter().getItemCount() == 2 && row(paidList, "已付款") != null && row(unpaid, "未付款") != null);
        // One each: order 103 is paid and order 101 is unpaid. A tab that lost its filter would
        // list both.
        assertEquals(1, tab(orders, 1).getAdapter().getItemCount());
        assertEquals(1, tab(orders, 2).getAdapter().getItemCount());
    }

    /** After an order is submitted, every tab shows it when the user comes back, not only the first one to resume. */
    @Test
    public void aSubmittedOrderShowsInEveryTabOnComingBack() {
        String userId = signInNewUser("下单人");
        newOrder(server, userId, "101", false);
        MyOrderActivity orders = openMyOrders();
        RecyclerView all = tab(orders, 0), unpaid = tab(orders, 2);
        // Both the all tab and the unpaid tab have loaded the first order before the second one is
        // added.
        waitFor("my orders", () -> all.getAdapter().getItemCount() == 1 && unpaid.getAdapter().getItemCount() == 1);

        newOrder(server, userId, "102", false);
        // As the order form records a submission.
        AppPrefs.getInstance().saveTime("提交订单的时间", System.currentTimeMillis());
        comeBack(orders);
        // tab() is looked up again on every check. Both tab 0 and tab 2 must reach two rows, so
        // reloading only the tab that resumes first fails this wait.
        waitFor("the new order in both tabs", () -> tab(orders, 0).getAdapter().getItemCount() == 2 && tab(orders, 2).getAdapter().getItemCount() == 2);
    }

    @Test
    public void cancelAnUnpaidOrderButNotOnePaidMeanwhile() {
        String userId = signInNewUser("下单人");
        // A single unpaid order, so the unpaid tab's only row is the one cancelled below.
        String first = newOrder(server, userId, "102", false).get("id").getAsString();
        MyOrderActivity orders = openMyOrders();
        RecyclerView unpaid = tab(orders, 2);
        waitFor("unpaid order", () -> unpaid.getAdapter().getItemCount() == 1);

        // In this tab the cancel action is on button3. R.id.sure in the dialog it opens confirms
        // the cancellation.
        row(unpaid, "未付款").findViewById(R.id.button3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // The cancelled row stays in the unpaid tab's list and now reads 已取消, with 重新下单 on
        // button4.
        waitFor("cancelled", () -> row(unpaid, "已取消") != null);
        assertEquals("2", server.store.find("orders", "id", first).get("status").getAsString());
        assertEquals("重新下单", text(row(unpaid, "已取消"), R.id.button4));

        // Paid on the server while the list still shows it unpaid: the server refuses, the row stays.
        String second = newOrder(server, userId, "103", false).get("id").getAsString();
        // A fresh MyOrderActivity is opened, so its list is loaded with the second order already
        // shown unpaid.
        MyOrderActivity again = openMyOrders();
        RecyclerView list = tab(again, 2);
        waitFor("unpaid order", () -> row(list, "未付款") != null);
        // The order is paid on the server only after the list has loaded, so the row still reads
        // 未付款 when cancel is tapped.
        OrderRoutes.markPaid(server, second);
        row(list, "未付款").findViewById(R.id.button3).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure).performClick();
        // Once the answer is in, 取消订单 opens its dialog again.
        waitFor("answer", () -> {
            // Each time the condition is checked it taps cancel again. It succeeds only once a
            // dialog other than the first confirmation has opened, which shows the screen is
            // taking taps again after the server's answer.
            row(list, "未付款").findViewById(R.id.button3).performClick();
            return ShadowDialog.getLatestDialog() != confirm;
        });
        assertEquals("未付款", text(row(list, "未付款"), R.id.status));
        // The store still holds "1", the paid status set by markPaid, so the refused cancel
        // changed nothing on the server.
        assertEquals("1", server.store.find("orders", "id", second).get("status").getAsString());
    }
}
