/*
 * Tests what the scanner does with codes other than web sign-in. In one test a group card's QR
 * bitmap, drawn on the device, is painted into a synthetic NV21 camera frame and fed through the
 * shadow camera's preview callback, so the real decode path runs end to end. The other tests skip
 * decoding: decoded posts a result straight to the scanner's handler, and the test checks which
 * screen is started or which toast appears. Every test gets a hosted camera first. frameShowing
 * reads the resolution, rotation and crop box from the scanner, so it can only be called after
 * surfaceReady.
 */
package com.zaltavia.android.zaltavia.zxing.act;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Message;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.find.SendProjectToInvestorActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.GroupChatActivity;
import com.zaltavia.android.zaltavia.view.dialog.GroupChatCardDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A QR code made on the device, and the kinds of scanned code the other tests of the scanner leave. */
public class ScannedCodesTest extends JobTestBase {

    @Before
    public void camera() {
        hostCamera();
    }

    /** Hands one decoded text to the scanner's handler as its decode thread does, and lets the scanner act on it. */
    private static void decoded(CaptureActivity capture, String text) {
        // 2 is CaptureActivityHandler.DECODE_SUCCEEDED.
        Message.obtain(capture.getHandler(), 2, new Result(text, null, null, BarcodeFormat.QR_CODE)).sendToTarget();
        // Idling the main looper lets the handler act on the message, and runs what it posts, so
        // started activities and toasts can be checked afterwards.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * The camera's next preview frame (NV21, in the camera's own orientation) showing the picture in the middle
     * of the scanner's crop box.
     */
    private static byte[] frameShowing(CaptureActivity capture, Bitmap picture) {
        Point size = capture.getCameraManager().getCameraResolution();
        // rotated means the frames are a quarter turn from the screen, so the crop box, given in
        // screen coordinates, has to be mapped back into frame coordinates.
        boolean rotated = capture.getCameraManager().isFrameRotated();
        int w = size.x, h = size.y;
        // For example, a 1280x720 frame that is rotated is shown on a 720x1280 screen.
        int screenW = rotated ? h : w, screenH = rotated ? w : h;
        Rect box = new Rect(capture.getCropRect());
        // intersect both checks that the box overlaps the screen and clips it to the screen.
        assertTrue("crop box off the frame " + box, box.intersect(0, 0, screenW, screenH));
        // The picture fills a square of nine tenths of the box's shorter side, centred in the box;
        // a 600x500 box gives a side of 450.
        int side = Math.min(box.width(), box.height()) * 9 / 10;
        int left = box.centerX() - side / 2, top = box.centerY() - side / 2;
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // NV21 holds w*h luma bytes followed by w*h/2 interleaved chroma bytes. Filling everything
        // with 128 leaves the chroma neutral, and the loop then overwrites only the luma plane.
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // In a rotated frame, frame pixel (x, y) shows at screen column h-1-y and row x.
                // With h = 720, frame pixel (0, 0) lands at screen column 719, row 0.
                int col = rotated ? h - 1 - y : x, row = rotated ? x : y;
                // Pixels outside the picture are white, which gives the code a blank margin.
                int lum = 255;
                if (col >= left && col < left + side && row >= top && row < top + side) {
                    // Nearest-neighbour scaling from the side-sized square back to the bitmap: the
                    // row is scaled by the bitmap's height and the column by its width.
                    int p = pixels[(row - top) * picture.getHeight() / side * picture.getWidth() + (col - left) * picture.getWidth() / side];
                    // The low byte of an ARGB pixel is blue. Thresholding it at 128 makes each
                    // luma value pure black or pure white.
                    lum = (p & 0xFF) < 128 ? 0 : 255;
                }
                frame[x + y * w] = (byte) lum;
            }
        }
        return frame;
    }

    @Test
    public void groupCardQrMadeOnTheDeviceIsScannedToJoinTheGroup() {
        // A fresh store id in the name makes each run create its own group.
        JsonObject room = newRoom("扫码入群 " + server.store.newId(), "2");
        String roomId = room.get("id").getAsString();

        // 李四 opens the group's card: its QR code is made on the device.
        signIn("13800000002", "Passw0rd!");
        startChatService();
        RoomInfoBean info = new RoomInfoBean();
        info.room = new RoomInfoBean.RoomBean();
        info.room.id = Integer.parseInt(roomId);
        info.room.name = room.get("name").getAsString();
        // The second extra makes the chat screen show its group card dialog straight away, and the
        // next lines read that dialog back.
        start(GroupChatActivity.class, new Intent().putExtra("房间信息", info).putExtra("展示Dialog", true));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof GroupChatCardDialog);
        // The bitmap is taken from the card's image view, so the scan uses exactly what the device
        // drew.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qr_code)).getDrawable()).getBitmap();

        // 赵六 points the camera at it.
        signIn("13800000004", "Passw0rd!");
        CaptureActivity capture = surfaceReady(start(CaptureActivity.class));
        ShadowCamera host = shadowOf(lastOpenedCamera(capture));
        assertTrue(host.isPreviewing());
        // The frame reaches the scanner's preview callback as a camera frame would, and the app's
        // own decoding runs on it.
        host.invokePreviewCallback(frameShowing(capture, qr));
        waitFor("joined", () -> ShadowToast.showedToast("申请成功！"));
        assertTrue(capture.isFinishing());
        // Joining adds the scanning user's id, as a JSON string, to the room's members in the
        // server store.
        assertTrue(room.getAsJsonArray("members").toString().contains("\"4\""));
    }

    /**
     * Reads the field named camera from the scanner's camera manager by reflection; renaming that
     * field breaks this only at run time.
     */
    private static Camera lastOpenedCamera(CaptureActivity capture) {
        return ReflectionHelpers.getField(capture.getCameraManager(), "camera");
    }

    @Test
    public void scannedCodesFromHomeOpenFriendAndInvestorScreens() {
        signIn("13800000001", "Passw0rd!");
        MainHomeActivity main = start(MainHomeActivity.class);
        click(main, R.id.scan);
        CaptureActivity capture = surfaceReady(next(main, CaptureActivity.class));
        // A friend/apply/friendId/<id> URL opens BeforeGetChatActivity with the id as the friendId
        // extra.
        decoded(capture, ApiUrls.apiBaseUrl + "friend/apply/friendId/4");
        Intent friend = shadowOf(capture).getNextStartedActivity();
        assertEquals(BeforeGetChatActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals("4", friend.getStringExtra("friendId"));

        // A second scanner is started for the investor code.
        capture = surfaceReady(start(CaptureActivity.class));
        // An invest/investor/<id>/recv/proj URL opens SendProjectToInvestorActivity with the id as
        // the investorId extra.
        decoded(capture, ApiUrls.apiBaseUrl + "invest/investor/2/recv/proj");
        Intent investor = shadowOf(capture).getNextStartedActivity();
        assertEquals(SendProjectToInvestorActivity.class.getName(), investor.getComponent().getClassName());
        assertEquals("2", investor.getStringExtra("investorId"));
    }

    @Test
    public void aGroupAlreadyJoinedIsToldAndClosesTheScanner() {
        signIn("13800000001", "Passw0rd!");
        String roomId = newRoom("已在群里 " + server.store.newId(), "2", "1").get("id").getAsString();
        CaptureActivity member = surfaceReady(start(CaptureActivity.class));
        // A chat/room/<id>/join URL asks to join the group; for a member, the scanner shows a
        // toast instead of joining.
        decoded(member, ApiUrls.apiBaseUrl + "chat/room/" + roomId + "/join");
        waitForToast("您已经加入此群聊！");
        // The scanner also closes on this path, and the test polls for that.
        waitFor("scanner closed", member::isFinishing);
    }
}
