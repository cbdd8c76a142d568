/*
 * Checks that the launch ad the main screen saves to preferences is shown by the ad screen on the
 * next launch. Tapping the ad opens the main screen and then the ad's article, while leaving it
 * alone closes the ad on a timer with no banner handed on. launch() runs the splash and advances
 * the main looper's clock until the splash routes to the ad screen.
 */
package com.zaltavia.android.zaltavia.ui;

import android.content.Intent;
import android.widget.Button;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.HomeBannerBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.AccountTestBase;
import com.zaltavia.android.zaltavia.ui.splah.SplashActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.GsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launch ad that the main screen stored is shown on the next launch. */
public class ShowAdActivityTest extends AccountTestBase {

    /** Launches the app and returns the ad screen that the splash routes to. */
    private static ShowAdActivity launch() {
        start(SplashActivity.class);
        // Advances the looper's clock by four seconds so the splash's delayed routing runs.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return open(ShowAdActivity.class);
    }

    @Test
    public void storedAdIsShownAndTappingItOpensItsArticle() {
        signIn(newUserWithPassword("Str0ng!pass").get("phone").getAsString(), "Str0ng!pass");
        start(MainHomeActivity.class);
        // The main screen fetches and saves the ad in the background, so the test polls the
        // preferences for it.
        waitFor("the launch ad to be stored", () -> AppPrefs.getInstance().getAdInfo() != null);

        ShowAdActivity ad = launch();
        // The skip button counts down, showing between 1 and 5 seconds while the ad is up.
        assertTrue(((Button) ad.findViewById(R.id.buttonSkip)).getText().toString().matches("[1-5]s 跳过"));
        click(ad, R.id.ivAd);
        // A tap first returns to the main screen, and the ad screen finishes.
        open(MainHomeActivity.class);
        assertTrue(ad.isFinishing());
        Intent article = waitForScreen(WebViewActivity.class);
        assertEquals("头条详情", article.getStringExtra("Title"));
        // 502 is the article id of the ad that the main screen stored.
        assertEquals(ApiUrls.articleDetailsUrl + "502", article.getStringExtra("URL"));
        assertEquals("广告页", article.getStringExtra("来源"));
    }

    @Test
    public void adClosesByItselfAfterSixSeconds() {
        signIn(newUserWithPassword("Str0ng!pass").get("phone").getAsString(), "Str0ng!pass");
        // Saves the server's banner of type "3" directly, without running the main screen.
        AppPrefs.getInstance().saveAdInfo(GsonUtil.changeGsonToBean(server.store.find("homeBanners", "type", "3").toString(), HomeBannerBean.class));
        ShowAdActivity ad = launch();
        // Seven seconds is more than the six-second limit, so the timer has fired by now.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // With no banner extra, the main screen was opened by the timer and not by a tap.
        assertNull(waitForScreen(MainHomeActivity.class).getStringExtra("HomeBannerBeanString"));
        assertTrue(ad.isFinishing());
    }
}
