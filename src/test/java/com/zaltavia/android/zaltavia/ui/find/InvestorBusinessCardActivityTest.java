package com.zaltavia.android.zaltavia.ui.find;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An investor's business card, opened from the investors page, shows the investor, is saved and shares its link. */
public class InvestorBusinessCardActivityTest extends FindTestBase {

    @Test
    public void cardShowsTheInvestorIsSavedAndSharesItsLink() {
        signInNewUser("访客");
        WebViewActivity page = findPage(R.id.click投资人);
        page.goToInvestorCard("1");
        InvestorBusinessCardActivity card = next(page, InvestorBusinessCardActivity.class);
        waitFor("the investor", () -> text(card, R.id.name).equals("陈星"));
        assertEquals("合伙人  星河资本", text(card, R.id.job_and_company));
        assertEquals("100万-500万", text(card, R.id.single));
        click(card, R.id.save);
        // the card is drawn into the gallery folder (the host's MediaStore then refuses the picture,
        // so the success toast that follows on a device is not shown here)
        File[] saved = new File(Environment.getExternalStorageDirectory(), "ZaltaVia/投资人微名片").listFiles();
        assertTrue(saved[0].getName().startsWith("微名片1(") && saved[0].length() > 0);

        // the shared link names the investor and carries no session token
        click(card, R.id.share);
        clickInDialog("复制链接");
        waitForToast("已复制链接");
        ClipboardManager clipboard = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ApiUrls.mBaseUrl + "html/find/invest/investPeople/card.html?id=1",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
