/*
 * Checks the screen reached from an investor's code, which lists the user's projects for sending.
 * A project that is not raising money is refused. A raising project is sent after a confirmation
 * dialog and stored as a delivery to the investor, and sending the same project again fails
 * without a second record.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zaltavia.android.zaltavia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** After scanning an investor's code, the user sends a project that raises money to the investor. */
public class SendProjectToInvestorActivityTest extends FindTestBase {

    @Test
    public void onlyAFinancingProjectIsSentAndOnlyOnce() {
        String ownerId = signInNewUser("项目方");
        String financing = project(ownerId, "融资中" + ownerId, true).get("id").getAsString();
        // Added after the financing project, so with newest first it is row 0 and the financing
        // project is row 1.
        project(ownerId, "未融资" + ownerId, false);
        // the screen the scanner opens for the code .../invest/investor/2/recv/proj
        SendProjectToInvestorActivity send = start(SendProjectToInvestorActivity.class, new Intent().putExtra("investorId", "2"));
        RecyclerView list = send.findViewById(R.id.recycle_view);
        waitFor("my projects", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        rowOf(list, 0).findViewById(R.id.click_place).performClick(); // newest first
        waitForToast("项目未启动融资融资，不能投递");

        rowOf(list, 1).findViewById(R.id.click_place).performClick();
        clickInDialog("确认投递");
        waitForToast("投递成功");
        assertEquals("2", server.store.filter("deliveries", "projectId", financing).get(0).get("investorId").getAsString());

        // Clears earlier toasts, so the wait below cannot be met by the earlier success toast.
        ShadowToast.reset();
        rowOf(list, 1).findViewById(R.id.click_place).performClick();
        clickInDialog("确认投递");
        waitForToast("投递失败");
        // The failed second send must not have added a delivery record.
        assertEquals(1, server.store.filter("deliveries", "projectId", financing).size());
    }
}
