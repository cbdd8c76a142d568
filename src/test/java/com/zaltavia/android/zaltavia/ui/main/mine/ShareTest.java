/*
 * Tests the share sheet opened from the Mine tab. Copying the link puts AppConstants.homeUrl on
 * the clipboard and closes the sheet. Sharing to an app that is not installed shows a toast, while
 * an app registered in the package manager receives an ACTION_SEND intent with the share text.
 * mineTab signs in and shows the Mine tab, and openShareSheet checks that the latest dialog is a
 * ShareOptionDialog that is showing before returning it.
 */
package com.zaltavia.android.zaltavia.ui.main.mine;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.view.dialog.ShareOptionDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing from the Mine tab: copy the link, or hand the share to an installed app. */
public class ShareTest extends JobTestBase {

    /** The Mine tab's share item opens the share sheet. */
    private static ShareOptionDialog openShareSheet(MainHomeActivity main) {
        click(main, R.id.share);
        // getLatestDialog returns the dialog shown last, so the click above must be what opened
        // the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareOptionDialog);
        assertTrue(sheet.isShowing());
        return (ShareOptionDialog) sheet;
    }

    private static MainHomeActivity mineTab() {
        signIn("13800000001", "Passw0rd!");
        MainHomeActivity main = start(MainHomeActivity.class);
        click(main, R.id.bottom_bar_linearlayout_mine);
        return main;
    }

    @Test
    public void copyLinkPutsTheAppLinkOnTheClipboard() {
        MainHomeActivity main = mineTab();
        ShareOptionDialog sheet = openShareSheet(main);
        sheet.findViewById(R.id.shareLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AppConstants.homeUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制链接", ShadowToast.getTextOfLatestToast());
        // After copying, the sheet must already be closed.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void shareGoesToTheInstalledAppOrSaysItIsMissing() throws Exception {
        MainHomeActivity main = mineTab();
        openShareSheet(main).findViewById(R.id.wechatFriend).performClick();
        // No app is registered for this option in the test package manager, so the toast says it
        // is missing.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // With QQ installed, the link and its text go to QQ.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        // The filter matches a plain-text ACTION_SEND in the default category, the form of intent
        // the share is resolved with.
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        // The activity is registered first and then given the filter, so the package manager can
        // resolve the share intent to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(qq, send);
        // Intents started earlier are cleared, so the next one read is the share.
        shadowOf(main).clearNextStartedActivities();
        openShareSheet(main).findViewById(R.id.QQ).performClick();
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mobileqq", shared.getPackage());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is also the assertion message, so a failure shows what was sent; it must
        // hold the share title and end with the home URL.
        assertTrue(text, text.contains(AppConstants.createShareTitle) && text.endsWith(AppConstants.homeUrl));
    }
}
