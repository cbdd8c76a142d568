/*
 * Tests the order progress screen and signing the contract from it. open starts
 * PackageProgressActivity with an order's id and waits until one row is listed per entry in the
 * order's "items". The tests seed paid or unpaid orders, optionally a verification record and
 * completed nodes, through OrderFixtures and OrderRoutes. They then follow the sign and view
 * buttons (rootSign, rootCheck) and the web pages those buttons open. Private fields of the screen
 * are read by reflection to know when its requests have returned.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.CheckServiceActivity;
import com.zaltavia.android.zaltavia.ui.FadadaWebActivity;
import com.zaltavia.android.zaltavia.view.ProgressWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.OrderRoutes;

import static com.zaltavia.android.zaltavia.OrderFixtures.loadedPage;
import static com.zaltavia.android.zaltavia.OrderFixtures.newOrder;
import static com.zaltavia.android.zaltavia.OrderFixtures.row;
import static com.zaltavia.android.zaltavia.OrderFixtures.rows;
import static com.zaltavia.android.zaltavia.OrderFixtures.submitPage;
import static com.zaltavia.android.zaltavia.OrderFixtures.verified;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order progress and the e-contract from it: sign when verified, verify first otherwise, then view it. */
public class PackageProgressActivityTest extends JobTestBase {

    /**
     * The "OrderId" extra is the order's id. Waiting for the full count of "items" rows means
     * callers can index the rows right away.
     */
    private static PackageProgressActivity open(JsonObject order) {
        PackageProgressActivity screen = start(PackageProgressActivity.class, new Intent().putExtra("OrderId", order.get("id").getAsString()));
        waitFor("the order's items", () -> rows(screen, R.id.recycleView) == order.getAsJsonArray("items").size());
        return screen;
    }

    /**
     * Only VISIBLE counts as shown. INVISIBLE and GONE both give false.
     */
    private static boolean shown(PackageProgressActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void progressShowsTheItemAndItsNodes() {
        String userId = signInNewUser("进度");
        JsonObject order = newOrder(server, userId, "101", true);
        // The first item's first service node is marked done on the server before the screen
        // loads.
        OrderRoutes.completeNode(server, order.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString());

        PackageProgressActivity screen = open(order);
        View item = row(screen, R.id.recycleView, 0);
        assertEquals("基本服务", ((TextView) item.findViewById(R.id.name)).getText().toString());
        assertEquals("已支付", ((TextView) item.findViewById(R.id.productProgressSign)).getText().toString());
        assertEquals(order.getAsJsonArray("items").get(0).getAsJsonObject().get("itemNo").getAsString(),
                ((TextView) item.findViewById(R.id.orderNumber)).getText().toString());

        // The item opens to its nodes: ordered and paid here, then the service's own, the first one done.
        item.findViewById(R.id.container).performClick();
        // The row is looked up again after the tap rather than reusing the old view, since the
        // list may rebind it.
        item = row(screen, R.id.recycleView, 0);
        assertTrue(item.findViewById(R.id.showPlace).getVisibility() == View.VISIBLE);
        android.support.v7.widget.RecyclerView nodes = item.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < nodes.getAdapter().getItemCount(); i++) {
            names.add(((TextView) rowOf(nodes, i).findViewById(R.id.showText)).getText().toString());
        }
        // List.toString joins the node names in adapter order. The first two come from the order,
        // and the other four are the service's own.
        assertEquals("[下单成功, 付款成功, 资料提交, 资料确认, 工商核名, 领取执照]", names.toString());
        // The contract is still to be signed.
        waitFor("the sign button", () -> shown(screen, R.id.rootSign));
    }

    @Test
    public void verifiedUserSignsThenViewsTheContract() {
        String userId = signInNewUser("签约");
        // The verification record is seeded, so signing goes straight to the contract page with no
        // identity step.
        verified(server, userId, "王小二", "11010119900307002X");
        JsonObject order = newOrder(server, userId, "101", true);

        PackageProgressActivity screen = open(order);
        waitFor("the sign button", () -> shown(screen, R.id.rootSign) && !shown(screen, R.id.rootCheck));
        // The tap is made only once the private "signContractUrl" field holds the signing address,
        // so it does not race the request that fills it.
        waitFor("the signing page's address", () -> ReflectionHelpers.getField(screen, "signContractUrl") != null);
        click(screen, R.id.signButton);
        FadadaWebActivity page = next(screen, FadadaWebActivity.class);
        assertTrue(loadedPage((ProgressWebView) page.findViewById(R.id.webview)).contains("/signContract/h5/"));
        // Submitting the page with an empty JSON body completes the signing. The page then
        // finishes and shows the 签署成功 toast.
        submitPage((ProgressWebView) page.findViewById(R.id.webview), new JsonObject());
        waitForToast("签署成功");
        assertTrue(page.isFinishing());
        // The contract is stored under the order's "orderNo" and now has status "1". The order's
        // "needSign" flag is cleared.
        assertEquals("1", server.store.find("contracts", "id", order.get("orderNo").getAsString()).get("status").getAsString());
        assertEquals(false, server.store.find("orders", "id", order.get("id").getAsString()).get("needSign").getAsBoolean());

        // After signing, the screen swaps its buttons: rootCheck becomes visible and rootSign is
        // hidden.
        waitFor("the view button", () -> shown(screen, R.id.rootCheck) && !shown(screen, R.id.rootSign));
        click(screen, R.id.checkTV);
        CheckServiceActivity contract = next(screen, CheckServiceActivity.class);
        assertTrue(contract.getIntent().getStringExtra("URL").contains("/signContract/document/"));
    }

    @Test
    public void unverifiedUserVerifiesThenSigns() {
        String userId = signInNewUser("先认证");
        // Granted before, so the pages ask for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        JsonObject order = newOrder(server, userId, "101", true);
        PackageProgressActivity screen = open(order);
        // The test waits for the private "autonymRespCode" field to read "02", the value this
        // unverified user gets, before it taps sign.
        waitFor("the verification state", () -> "02".equals(ReflectionHelpers.getField(screen, "autonymRespCode")));
        waitFor("the sign button", () -> shown(screen, R.id.rootSign));

        // Signing asks for verification first; its page opens from the dialog.
        click(screen, R.id.signButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_start).performClick();
        waitFor("the identity page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        FadadaWebActivity verify = next(screen, FadadaWebActivity.class);
        assertEquals(order.get("orderNo").getAsString(), verify.getIntent().getStringExtra("orderNo"));
        JsonObject form = new JsonObject();
        form.addProperty("name", "王小二");
        form.addProperty("idNo", "11010119900307002X");
        submitPage((ProgressWebView) verify.findViewById(R.id.webview), form);
        // Submitting the identity form with a name and id number leads the page to start the next
        // screen.
        waitFor("the verified screen", () -> shadowOf(verify).peekNextStartedActivity() != null);

        AutonymSuccessActivity success = next(verify, AutonymSuccessActivity.class);
        assertEquals("认证成功", ((TextView) success.findViewById(R.id.activity_container_textview_title)).getText().toString());
        click(success, R.id.ll_autonym);
        // Tapping ll_autonym on the success screen finishes it and starts the signing page from
        // it.
        waitFor("the contract page", success::isFinishing);
        FadadaWebActivity sign = next(success, FadadaWebActivity.class);
        submitPage((ProgressWebView) sign.findViewById(R.id.webview), new JsonObject());
        waitForToast("签署成功");
        // The contract is stored under the order's orderNo with status "1", the same as on the
        // direct signing path.
        assertEquals("1", server.store.find("contracts", "id", order.get("orderNo").getAsString()).get("status").getAsString());
    }

    @Test
    public void anUnpaidOrderHasNoContractToSign() {
        String userId = signInNewUser("未付");
        verified(server, userId, "王小二", "11010119900307002X");
        // The false flag gives an unpaid order, so its item reads 未支付.
        PackageProgressActivity screen = open(newOrder(server, userId, "101", false));
        assertEquals("未支付", ((TextView) row(screen, R.id.recycleView, 0).findViewById(R.id.productProgressSign)).getText().toString());
        // The server refuses the signing page of an unpaid order.
        waitFor("the refused signing page", () -> shown(screen, R.id.rootSign) && (Boolean) ReflectionHelpers.getField(screen, "needSignContract")
                && ReflectionHelpers.getField(screen, "autonymRespCode") != null);
        click(screen, R.id.signButton);
        waitForToast("打开签署失败，请重试");
    }
}
