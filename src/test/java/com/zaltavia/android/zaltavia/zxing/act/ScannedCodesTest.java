package com.zaltavia.android.zaltavia.zxing.act;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.act.ActCheckoutBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.ui.find.ActCheckoutActivity;
import com.zaltavia.android.zaltavia.ui.find.SendProjectToInvestorActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.GroupChatActivity;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_in.ScanToSignInActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.view.dialog.GroupChatCardDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N6: QR codes made on the device, and the five kinds of scanned code the scanner handles. */
public class ScannedCodesTest extends JobTestBase {

    private ServiceController<IMService> messages;

    @After
    public void stopMessageService() {
        if (messages != null) {
            IMService.disconnectSocket();
            messages.destroy();
        }
    }

    /** The host's back camera, mounted a quarter turn against the screen as on most phones. */
    @Before
    public void hostCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
    }

    /** The preview surface comes up, as the host reports it; the scanner opens the camera and starts decoding. */
    private static CaptureActivity surfaceReady(CaptureActivity capture) {
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.capture_preview);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertNotNull("camera not running", capture.getHandler());
        return capture;
    }

    /** Hands one decoded text to the scanner's handler as its decode thread does, and lets the scanner act on it. */
    private static void decoded(CaptureActivity capture, String text) {
        // 2 is CaptureActivityHandler.DECODE_SUCCEEDED.
        Message.obtain(capture.getHandler(), 2, new Result(text, null, null, BarcodeFormat.QR_CODE)).sendToTarget();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * The camera's next preview frame (NV21, in the camera's own orientation) showing the picture in the middle
     * of the scanner's crop box.
     */
    private static byte[] frameShowing(CaptureActivity capture, Bitmap picture) {
        Point size = capture.getCameraManager().getCameraResolution();
        boolean rotated = capture.getCameraManager().isFrameRotated();
        int w = size.x, h = size.y;
        int screenW = rotated ? h : w, screenH = rotated ? w : h;
        Rect box = new Rect(capture.getCropRect());
        assertTrue("crop box off the frame " + box, box.intersect(0, 0, screenW, screenH));
        int side = Math.min(box.width(), box.height()) * 9 / 10;
        int left = box.centerX() - side / 2, top = box.centerY() - side / 2;
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int col = rotated ? h - 1 - y : x, row = rotated ? x : y;
                int lum = 255;
                if (col >= left && col < left + side && row >= top && row < top + side) {
                    int p = pixels[(row - top) * picture.getHeight() / side * picture.getWidth() + (col - left) * picture.getWidth() / side];
                    lum = (p & 0xFF) < 128 ? 0 : 255;
                }
                frame[x + y * w] = (byte) lum;
            }
        }
        return frame;
    }

    private static JsonObject newRoom(String name, String... members) {
        JsonObject room = new JsonObject();
        room.addProperty("name", name);
        room.addProperty("type", 0);
        room.addProperty("creatorId", members[0]);
        JsonArray list = new JsonArray();
        for (String m : members) list.add(m);
        room.add("members", list);
        return server.store.add("rooms", room);
    }

    @Test
    public void groupCardQrMadeOnTheDeviceIsScannedToJoinTheGroup() {
        JsonObject room = newRoom("扫码入群 " + server.store.newId(), "2");
        String roomId = room.get("id").getAsString();

        // 李四 opens the group's card: its QR code is made on the device.
        signIn("13800000002", "Passw0rd!");
        messages = Robolectric.buildService(IMService.class).create();
        waitFor("chat connection", () -> ((Socket) ReflectionHelpers.getStaticField(IMService.class, "socket")).connected());
        RoomInfoBean info = new RoomInfoBean();
        info.room = new RoomInfoBean.RoomBean();
        info.room.id = Integer.parseInt(roomId);
        info.room.name = room.get("name").getAsString();
        start(GroupChatActivity.class, new Intent().putExtra("房间信息", info).putExtra("展示Dialog", true));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof GroupChatCardDialog);
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qr_code)).getDrawable()).getBitmap();

        // 赵六 points the camera at it.
        signIn("13800000004", "Passw0rd!");
        CaptureActivity capture = surfaceReady(start(CaptureActivity.class));
        ShadowCamera host = shadowOf(lastOpenedCamera(capture));
        assertTrue(host.isPreviewing());
        host.invokePreviewCallback(frameShowing(capture, qr));
        waitFor("joined", () -> ShadowToast.showedToast("申请成功！"));
        assertTrue(capture.isFinishing());
        assertTrue(room.getAsJsonArray("members").toString().contains("\"4\""));
    }

    private static Camera lastOpenedCamera(CaptureActivity capture) {
        return ReflectionHelpers.getField(capture.getCameraManager(), "camera");
    }

    @Test
    public void scannedCodesFromHomeOpenSignInFriendAndInvestorScreens() {
        signIn("13800000001", "Passw0rd!");
        MainHomeActivity main = start(MainHomeActivity.class);
        click(main, R.id.scan);
        CaptureActivity capture = surfaceReady(next(main, CaptureActivity.class));
        decoded(capture, ApiUrls.apiBaseUrl + "user/login/scan?verifyToken=tok-" + server.store.newId());
        Intent signIn = shadowOf(capture).getNextStartedActivity();
        assertEquals(ScanToSignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(AppPrefs.getInstance().getUserDetail("VerifyToken").startsWith("tok-"));
        assertTrue(capture.isFinishing());

        capture = surfaceReady(start(CaptureActivity.class));
        decoded(capture, ApiUrls.apiBaseUrl + "friend/apply/friendId/4");
        Intent friend = shadowOf(capture).getNextStartedActivity();
        assertEquals(BeforeGetChatActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals("4", friend.getStringExtra("friendId"));

        capture = surfaceReady(start(CaptureActivity.class));
        decoded(capture, ApiUrls.apiBaseUrl + "invest/investor/2/recv/proj");
        Intent investor = shadowOf(capture).getNextStartedActivity();
        assertEquals(SendProjectToInvestorActivity.class.getName(), investor.getComponent().getClassName());
        assertEquals("2", investor.getStringExtra("investorId"));
    }

    @Test
    public void ticketCodeChecksTheTicketOrShowsWhyItCannot() {
        // 张三 organises activity 703; 王五 holds ticket 80312345.
        signIn("13800000001", "Passw0rd!");
        CaptureActivity capture = surfaceReady(start(CaptureActivity.class));
        decoded(capture, ApiUrls.apiBaseUrl + "activity/703/user/3/ticket/80312345");
        waitFor("checkout", () -> capture.isFinishing());
        Intent checkout = shadowOf(capture).getNextStartedActivity();
        assertEquals(ActCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("ActCheckoutFragment", checkout.getStringExtra("FragmentName"));
        ActCheckoutBean ticket = (ActCheckoutBean) checkout.getSerializableExtra("ActCheckoutBean");
        assertEquals("王五", ticket.username);
        assertEquals("80312345", ticket.ticket);

        CaptureActivity again = surfaceReady(start(CaptureActivity.class));
        decoded(again, ApiUrls.apiBaseUrl + "activity/703/user/3/ticket/11111111");
        waitFor("refusal", () -> again.isFinishing());
        Intent refused = shadowOf(again).getNextStartedActivity();
        assertEquals("UCanNotCheckoutFragment", refused.getStringExtra("FragmentName"));
        assertEquals("11111111", refused.getStringExtra("TicketID"));
    }

    @Test
    public void unknownCodeOrAGroupAlreadyJoinedIsToldAndClosesTheScanner() {
        signIn("13800000001", "Passw0rd!");
        CaptureActivity capture = surfaceReady(start(CaptureActivity.class));
        decoded(capture, "http://www.example.com/");
        assertTrue(ShadowToast.showedToast("无法识别二维码"));
        assertTrue(capture.isFinishing());

        String roomId = newRoom("已在群里 " + server.store.newId(), "2", "1").get("id").getAsString();
        CaptureActivity member = surfaceReady(start(CaptureActivity.class));
        decoded(member, ApiUrls.apiBaseUrl + "chat/room/" + roomId + "/join");
        waitForToast("您已经加入此群聊！");
        waitFor("scanner closed", member::isFinishing);
    }
}
