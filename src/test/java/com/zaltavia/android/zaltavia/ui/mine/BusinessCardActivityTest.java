/*
 * Opens my business card as seen from Mine (extra "来源" set to "我的") and waits until the QR image
 * is drawn. The test reads the image's pixels back and decodes them with ZXing's QRCodeReader,
 * checking that the text ends with the friend-apply path for my user id. It then copies the share
 * link from the header's dialog and compares the clipboard with ApiUrls.cardUrl followed by my id.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My business card shows my details with a QR code made on the device, and shares its link. */
public class BusinessCardActivityTest extends SocialTestBase {

    @Test
    public void cardShowsDetailsAndAFriendQrCodeAndSharesItsLink() throws Exception {
        String me = signInNewUser("名片主人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCardActivity.class).putExtra("来源", "我的");
        BusinessCardActivity card = start(BusinessCardActivity.class, intent);
        ImageView qr = card.findViewById(R.id.iv_erweima);
        // The QR drawable is set only once the card has loaded, so waiting for it also waits for
        // the text fields.
        waitFor("the card", () -> qr.getDrawable() != null);
        assertEquals("名片主人", ((TextView) card.findViewById(R.id.name)).getText().toString());
        // The job line puts three spaces between the position and the company.
        assertEquals("产品经理   名片主人的公司", ((TextView) card.findViewById(R.id.job)).getText().toString());

        // The code is the one the scanner reads as a friend request to me.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, width × height in all, which RGBLuminanceSource
        // turns into brightness and HybridBinarizer into black and white for the reader.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text is the assertion's message, so a failure shows what the code actually
        // holds.
        assertTrue(text, text.endsWith("/friend/apply/friendId/" + me));

        // The header button opens the share dialog.
        click(card, R.id.backup_land_i_am_a_textview);
        clickInDialog("复制链接");
        waitForToast("已复制链接");
        ClipboardManager clipboard = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ApiUrls.cardUrl + me, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
