/*
 * Tests the buttons of a single paid order in my orders, starting MyOrderActivity with the "Title"
 * and "Flag" extras of the Mine entry. orderRow reads the sole row of the all-orders fragment.
 * press taps one of its buttons, checks the label, takes the started intent and calls comeBack so
 * the list takes taps again. The test then follows the complete-details button and the signing
 * path that an unverified user gets.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.FadadaWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.zaltavia.android.zaltavia.OrderFixtures.newOrder;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Registration details and the e-contract reached as the user reaches them: the buttons of a paid order in my orders (the progress is in MyOrderActivityTest). */
public class MyOrderFollowUpTest extends JobTestBase {

    private static View orderRow(MyOrderActivity screen) {
        // The fragment is read from the private field "allFragment" by reflection, so renaming
        // that field breaks this helper. The wait then requires the adapter to hold exactly one
        // row.
        Fragment all = ReflectionHelpers.getField(screen, "allFragment");
        RecyclerView list = ((PullToRefreshRecyclerView) all.getView().findViewById(R.id.recyclerViewHomeNewFragment)).getRefreshableView();
        waitFor("the order", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return rowOf(list, 0);
    }

    private static Intent press(MyOrderActivity screen, int button, String label) {
        Button b = orderRow(screen).findViewById(button);
        assertEquals(label, b.getText().toString());
        b.performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the following
        // getNextStartedActivity still returns it.
        waitFor(label, () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Back on the list, which takes taps again.
        comeBack(screen);
        return next;
    }

    @Test
    public void aPaidOrderLeadsToItsDetailsAndContract() {
        String userId = signInNewUser("我的订单");
        // The true flag gives a paid order, so the row shows the paid buttons.
        JsonObject order = newOrder(server, userId, "101", true);
        MyOrderActivity screen = start(MyOrderActivity.class, new Intent().putExtra("Title", "我的订单").putExtra("Flag", "fromMineFragment"));

        Intent details = press(screen, R.id.button2, "完善信息");
        assertEquals(CompleteOrderInfoActivity.class.getName(), details.getComponent().getClassName());
        // The "OrderId" extra carries the id of the order's first item, not the order's own id.
        assertEquals(order.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString(), details.getStringExtra("OrderId"));

        // Not yet verified: signing starts with the identity page.
        orderRow(screen).findViewById(R.id.button4).performClick();
        // The user has no verification record, so signing first opens a dialog holding ll_start.
        // The wait needs that dialog to be showing and to contain the view.
        waitFor("the verification dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_start) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_start).performClick();
        Intent verify = shadowOf(screen).getNextStartedActivity();
        assertEquals(FadadaWebActivity.class.getName(), verify.getComponent().getClassName());
        // The identity page gets the order's "orderNo" and the "tag" extra "1".
        assertEquals(order.get("orderNo").getAsString(), verify.getStringExtra("orderNo"));
        assertEquals("1", verify.getStringExtra("tag"));
    }
}
