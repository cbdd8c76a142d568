/*
 * Exercises MainHomeActivity as the app's shell: start-up work that writes config and flags into
 * AppPrefs and binds the push alias, first-use permissions and tutorials, tab switching, the
 * unread badge, the two-press back, the offline toast, the update prompt and the push-triggered
 * custom-order prompt. Dialogs are found by their text in ShadowDialog's list of shown dialogs.
 * The version tests change the shared stub server's Android version record and put it back in a
 * finally block, since the record outlives the test.
 */
package com.zaltavia.android.zaltavia.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.service.GeTuiIntentService;
import com.zaltavia.android.zaltavia.ui.main.circle.CircleFragment;
import com.zaltavia.android.zaltavia.ui.order.MyOrderActivity;
import com.zaltavia.android.zaltavia.ui.order.PayChooseActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.view.dialog.PromptDialog;
import com.zaltavia.android.zaltavia.view.dialog.TutorialDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import stubserver.OrderRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell, the update check and the custom-order prompt. */
public class MainHomeActivityTest extends JobTestBase {

    /** The latest dialog on screen that shows this text, or null. */
    static Dialog dialogShowing(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog backwards and skips dismissed ones, so a later dialog
        // with the same text wins over an earlier one.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    static void tap(Dialog dialog, String text) {
        // Fails with a NullPointerException when the dialog has no view with this text, since
        // withText then returns null.
        withText(dialog.getWindow().getDecorView(), text).performClick();
    }

    private static Dialog tutorialShowing() {
        // Returns the oldest tutorial that is still showing, in shown order.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof TutorialDialog && d.isShowing()) return d;
        return null;
    }

    private static void pressBack(MainHomeActivity main) {
        // Calls onKeyDown directly with a back key-down event instead of dispatching it through
        // the window.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void mainShellSavesConfigBindsPushAliasSwitchesTabsAndLeavesOnSecondBack() {
        InfoAfterSignInBean me = signIn("13800000001", "Passw0rd!");
        MainHomeActivity main = start(MainHomeActivity.class);
        // Start-up fetches the common config and stores its fields under CommonConfigBean- keys; a
        // saved phone field means the request has finished.
        waitFor("common config", () -> "4000000000".equals(AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel")));
        assertEquals("http://www.zaltavia.com", AppPrefs.getInstance().getUserDetail("CommonConfigBean-site"));
        // The push alias is the signed-in user's id.
        assertEquals(me.userId, PushManager.getInstance().getAlias());
        assertEquals(GeTuiIntentService.class, PushManager.getInstance().getIntentServiceClass());
        // The tax companies of the user's phone are bound once; the version is the newest, so no update is offered.
        waitFor("tax report companies", () -> "不需要了".equals(AppPrefs.getInstance().getUserDetail("是否需要请求财税报表")));
        assertTrue(dialogShowing("立刻升级") == null);

        // First use: the four permissions are asked together and the home tutorial leads to the next one.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)));
        // The tutorial shown on first use; tapping its image opens the next tutorial, which must
        // be a different dialog.
        Dialog tutorial = tutorialShowing();
        tutorial.findViewById(R.id.iv).performClick();
        waitFor("second tutorial", () -> tutorialShowing() != null && tutorialShowing() != tutorial);
        // The second tutorial is marked as shown in AppPrefs under its own key.
        assertTrue(AppPrefs.getInstance().getIsNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_02_SHOWED"));

        FragmentManager fragments = main.getSupportFragmentManager();
        // The circle tab is kept under the OrderFragment tag, and its label reads 创圈.
        assertTrue(fragments.findFragmentByTag("OrderFragment") instanceof CircleFragment);
        assertEquals("创圈", ((TextView) main.findViewById(R.id.bottom_bar_textview_order_word)).getText().toString());
        // A tab tap shows its fragment and hides the one shown before.
        click(main, R.id.bottom_bar_linearlayout_message);
        assertFalse(fragments.findFragmentByTag("MessageFragment").isHidden());
        assertTrue(fragments.findFragmentByTag("HomeFragment").isHidden());
        click(main, R.id.bottom_bar_linearlayout_mine);
        assertFalse(fragments.findFragmentByTag("MineFragment").isHidden());
        assertTrue(fragments.findFragmentByTag("MessageFragment").isHidden());

        // The badge sums the messages and the friend requests, and caps at 99+.
        AppPrefs.getInstance().saveUserDetail("numberNotFriendInFriendApplyRequestBeanList", "2");
        AppPrefs.getInstance().saveUserDetail("UnreadNumberMessage", "3");
        EventBus.getDefault().post(new ItemData("UnreadNumberBubbleUpdate"));
        // 2 friend requests plus 3 messages give 5.
        assertEquals("5", ((TextView) main.findViewById(R.id.unreadNumber)).getText().toString());
        AppPrefs.getInstance().saveUserDetail("UnreadNumberMessage", "98");
        EventBus.getDefault().post(new ItemData("UnreadNumberBubbleUpdate"));
        // 2 plus 98 is 100, which is above 99, so the badge shows 99+.
        assertEquals("99+", ((TextView) main.findViewById(R.id.unreadNumber)).getText().toString());

        // Drops the intents started earlier so the checks below see only what the back presses
        // start.
        shadowOf(main).clearNextStartedActivities();
        pressBack(main);
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        // The first back press only warns; nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());
        pressBack(main);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The second press starts a HOME intent instead of finishing the activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void offlineStartSaysNetworkFailure() {
        signIn("13800000001", "Passw0rd!");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline when the activity starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start(MainHomeActivity.class);
        // showedToast matches any toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("网络异常"));
    }

    /** Sets the server's Android version record for one test; restore() puts the seeded one back. */
    private static JsonObject setVersion(String current, String lowest, String downloadUrl) {
        // The record is the server store's live object, so the changes below are what the app
        // fetches.
        JsonObject version = server.store.find("appVersions", "id", "android");
        // A deep copy, so the values kept for restore() are not changed by the edits that follow.
        JsonObject seeded = version.deepCopy();
        version.addProperty("currentVersion", current);
        version.addProperty("lowestVersion", lowest);
        version.addProperty("downloadUrl", downloadUrl);
        return seeded;
    }

    private static void restore(JsonObject seeded) {
        JsonObject version = server.store.find("appVersions", "id", "android");
        // Writes each seeded field back onto the live record instead of replacing the record, so
        // code that holds the record sees the old values again.
        for (String field : seeded.keySet()) version.add(field, seeded.get(field));
    }

    @Test
    public void newerVersionIsOfferedAndADownloadThatIsNoSignedApkPointsToTheMarket() {
        JsonObject file = new JsonObject();
        file.addProperty("type", "application/vnd.android.package-archive");
        // 64 KiB of zero bytes served with the APK type: the download succeeds but the file is no
        // signed package, which the test expects to end in the market prompt.
        file.addProperty("data", java.util.Base64.getEncoder().encodeToString(new byte[64 * 1024]));
        server.store.add("files", file);
        // The store gives the file an id on add, and that id builds the download URL; this current
        // and lowest version make the update optional, so the prompt offers 稍后再说.
        JsonObject seeded = setVersion("1.1.0", "1.0.0", server.url() + "/upload/file/" + file.get("id").getAsString() + "/update.apk");
        try {
            signIn("13800000001", "Passw0rd!");
            // Storage permission is granted before start, so tapping update downloads at once
            // without a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainHomeActivity main = start(MainHomeActivity.class);
            waitFor("update prompt", () -> dialogShowing("立刻升级") != null);
            Dialog prompt = dialogShowing("立刻升级");
            assertNotNull(withText(prompt.getWindow().getDecorView(), "稍后再说"));
            assertNotNull(withText(prompt.getWindow().getDecorView(), "修复已知问题，提升稳定性"));

            tap(prompt, "立刻升级");
            waitFor("market prompt", () -> dialogShowing("更新失败\n可以从应用市场更新") != null);
            tap(dialogShowing("更新失败\n可以从应用市场更新"), "去更新");
            // The market link names the app's own package.
            assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            restore(seeded);
        }
    }

    @Test
    public void versionBelowTheLowestForcesTheUpdateAsksForStorageAndPointsToTheMarketWhenTheDownloadFails() {
        // A lowest version above the app's forces the update, so the prompt has no 稍后再说 button;
        // file id 0 is a download the test expects to fail.
        JsonObject seeded = setVersion("1.2.0", "1.1.0", server.url() + "/upload/file/0/update.apk");
        try {
            signIn("13800000001", "Passw0rd!");
            MainHomeActivity main = start(MainHomeActivity.class);
            waitFor("update prompt", () -> dialogShowing("立刻升级") != null);
            Dialog prompt = dialogShowing("立刻升级");
            assertNull(withText(prompt.getWindow().getDecorView(), "稍后再说"));

            // Without storage permission the download asks for it; granted, it retries, and a failed download
            // points to the market.
            tap(prompt, "立刻升级");
            // The first tap only asks for storage permission; the download starts after the result
            // below.
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Delivered by hand because the shadow does not call back; once granted, the download
            // is retried and 下载更新中 is shown.
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
            assertTrue(ShadowToast.showedToast("下载更新中"));
            waitFor("market prompt", () -> dialogShowing("更新失败\n可以从应用市场更新") != null);
        } finally {
            restore(seeded);
        }
    }

    private static void pushOrderCreated(String orderId) {
        // Builds and creates the push intent service directly, then hands it a transmit message
        // the way the push SDK would.
        GeTuiIntentService push = Robolectric.buildService(GeTuiIntentService.class).create().get();
        // _et carries the event type, ORDER_CREATE here, and orderId names the order the prompt is
        // for.
        String payload = "{\"_et\":\"ORDER_CREATE\",\"orderId\":\"" + orderId + "\"}";
        push.onReceiveMessageData(push, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void staffCreatedOrderPushOffersToPayNowOrToViewTheOrders() throws Exception {
        // The order is created directly in the server store for this user, outside the app, before
        // the main screen starts.
        InfoAfterSignInBean me = signIn("13800000003", "Passw0rd!");
        JsonObject body = new JsonParser().parse("{\"type\":\"0\",\"product\":\"103\",\"priceSelects\":[{\"select\":\"一年\"}]}").getAsJsonObject();
        JsonObject order = OrderRoutes.createOrder(server.store, server.store.find("users", "userId", me.userId), body, true);
        MainHomeActivity main = start(MainHomeActivity.class);

        pushOrderCreated(order.get("id").getAsString());
        waitFor("custom order prompt", () -> dialogShowing("您的自定义订单已生成") != null);
        Dialog prompt = dialogShowing("您的自定义订单已生成");
        assertTrue(prompt instanceof PromptDialog);
        tap(prompt, "直接付款");
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayChooseActivity.class.getName(), pay.getComponent().getClassName());
        // OrderNo carries the order's id and OrderNumber its orderNo, so the two extras hold
        // different values.
        assertEquals(order.get("id").getAsString(), pay.getStringExtra("OrderNo"));
        assertEquals(order.get("orderNo").getAsString(), pay.getStringExtra("OrderNumber"));
        assertEquals("记账报税", pay.getStringExtra("ProductSubject"));
        assertEquals("2400", pay.getStringExtra("Price"));
        // Choosing to pay closes the prompt.
        assertFalse(prompt.isShowing());

        // A second push for the same order opens a new prompt, so the prompt is not limited to
        // once per order.
        pushOrderCreated(order.get("id").getAsString());
        waitFor("second prompt", () -> dialogShowing("您的自定义订单已生成") != null);
        tap(dialogShowing("您的自定义订单已生成"), "查看订单");
        next(main, MyOrderActivity.class);
    }
}
