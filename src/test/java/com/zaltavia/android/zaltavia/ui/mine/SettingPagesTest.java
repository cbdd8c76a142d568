/*
 * Exercises the settings screen's secondary features with Robolectric shadows. One test checks
 * that the notification switch writes a per-user preference that a new screen reads back. It also
 * checks that clearing the cache deletes a file placed in the cache directory, and that two rows
 * copy text to the clipboard. The other test opens the about, join and agreement rows in turn and
 * checks the URL each web page loaded.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.kyleduo.switchbutton.SwitchButton;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the notification switch, clearing the cache, copying the address and number, and the about, join and agreement pages. */
public class SettingPagesTest extends SocialTestBase {

    private static String clipboard(Context context) {
        // Reads the first item of the primary clip; it throws if nothing has been copied, so call
        // it only after a copy.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void switchCacheAndCopies() throws Exception {
        String me = signInNewUser("设置者");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("Title", "设置");
        SettingActivity settings = start(SettingActivity.class, intent);

        click(settings, R.id.newNotice_click_place);
        NoticeSetActivity notice = next(settings, NoticeSetActivity.class);
        SwitchButton toggle = notice.findViewById(R.id.SwitchNotice);
        // A new user starts with notifications off.
        assertFalse(toggle.isChecked());
        toggle.setChecked(true);
        // The switch writes its state at once under the user id followed by "notice_set", with "1"
        // meaning on.
        assertEquals("1", SpUtils.getString(notice, me + "notice_set", ""));
        // A fresh screen showing it checked proves the value was persisted, not just held by the
        // view.
        assertTrue(((SwitchButton) start(NoticeSetActivity.class).findViewById(R.id.SwitchNotice)).isChecked());

        // A file placed in the cache directory gives the clearing something to delete.
        File cached = new File(settings.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        click(settings, R.id.fragment_setting_relativelayout_10);
        assertTrue(dialogText().contains("确定要清除缓存吗？"));
        clickInDialog("确定");
        waitForToast("缓存已清理");
        assertFalse(cached.exists());

        click(settings, R.id.fragment_setting_relativelayout_4);
        waitForToast("已复制号码");
        // The copied number is compared with the app's string resource, so the test follows that
        // resource.
        assertEquals(settings.getString(R.string.service_number), clipboard(settings));
        // The address is copied on a long press, unlike the number row, which uses a plain click.
        settings.findViewById(R.id.company_location).performLongClick();
        waitForToast("已复制公司地址");
        assertEquals("上海市", clipboard(settings));
    }

    @Test
    public void aboutJoinAndAgreementPagesOpen() {
        signInNewUser("看关于");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("Title", "设置");
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        // rows and urls pair up by index, so both arrays must keep the same length and order.
        int[] rows = {R.id.fragment_setting_relativelayout_2, R.id.fragment_setting_relativelayout_3, R.id.fragment_setting_relativelayout_9};
        String[] urls = {ApiUrls.aboutUsUrl, ApiUrls.joinUsUrl, ApiUrls.regProtocolAltUrl};
        for (int i = 0; i < rows.length; i++) {
            click(screen.get(), rows[i]);
            WebViewActivity page = next(screen.get(), WebViewActivity.class);
            // The page wraps the WebView in a progress view. The shadow of the inner WebView
            // records the last URL loaded.
            android.webkit.WebView web = (android.webkit.WebView) ((com.zaltavia.android.zaltavia.view.ProgressWebView) page.findViewById(R.id.webview)).getView();
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            // Pausing and resuming brings the settings screen back to the front before the next
            // row is tapped.
            screen.pause().resume(); // back from the page
        }
    }
}
