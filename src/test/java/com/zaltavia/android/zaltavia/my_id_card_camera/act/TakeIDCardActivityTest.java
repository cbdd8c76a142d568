package com.zaltavia.android.zaltavia.my_id_card_camera.act;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.order.AddCompanyMemberActivity;
import com.zaltavia.android.zaltavia.view.dialog.IdShowDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ID-card camera screen takes a photo, has it read by the OCR service, uploads it and hands it back. */
@Config(shadows = TakeIDCardActivityTest.HostCamera.class)
public class TakeIDCardActivityTest extends JobTestBase {

    /** The host's camera: a taken picture is the JPEG the test put in front of the lens (none: an empty one). */
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        static byte[] inFront;
        @RealObject
        private Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(inFront == null ? new byte[0] : inFront, real);
        }
    }

    @After
    public void nothingInFront() {
        HostCamera.inFront = null;
    }

    /** A sharp, evenly lit card-like picture: a grey checkerboard with a dark band of "text". */
    private static byte[] cardPhoto() {
        Bitmap card = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        Paint paint = new Paint();
        for (int y = 0; y < 480; y += 16) {
            for (int x = 0; x < 640; x += 16) {
                paint.setColor(((x + y) / 16) % 2 == 0 ? Color.rgb(70, 70, 70) : Color.rgb(200, 200, 200));
                canvas.drawRect(x, y, x + 16, y + 16, paint);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        return jpeg.toByteArray();
    }

    /** From the member form, the ID-card front photo opens the camera screen; its preview comes up. */
    private static TakeIDCardActivity openCamera(AddCompanyMemberActivity member) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(member, R.id.idCardEditAndShow1);
        Intent intent = shadowOf(member).getNextStartedActivityForResult().intent;
        assertEquals("face", intent.getStringExtra("Flag"));
        TakeIDCardActivity camera = start(TakeIDCardActivity.class, intent);
        SurfaceView preview = (SurfaceView) camera.findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return camera;
    }

    /** The OCR service's records know this picture (the one the screen saved) as the front of an ID card. */
    private static void registerCard(String savedPath, String number) throws Exception {
        String sent = TakeIDCardActivity.bitmapToBase64(BitmapFactory.decodeFile(savedPath));
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(Base64.decode(sent, Base64.DEFAULT));
        JsonObject card = new JsonObject();
        card.addProperty("hash", String.format("%040x", new BigInteger(1, sha)));
        card.addProperty("side", "face");
        card.addProperty("name", "王五");
        card.addProperty("sex", "男");
        card.addProperty("nationality", "汉");
        card.addProperty("birth", "19881102");
        card.addProperty("address", "上海市浦东新区世纪大道100号");
        card.addProperty("num", number);
        server.store.add("idCards", card);
    }

    @Test
    public void recognisedFrontPhotoIsUploadedAndHandedBackWithItsNumber() throws Exception {
        // The screen turns and crops the photo's pixels, which only real graphics keep: the test run uses
        // graphicsMode=NATIVE (robolectric.properties) and opens java.io to it (surefire's argLine).
        signIn("13800000003", "Passw0rd!");
        AddCompanyMemberActivity member = start(AddCompanyMemberActivity.class);
        TakeIDCardActivity camera = openCamera(member);
        HostCamera.inFront = cardPhoto();

        // The OCR service does not know the picture yet: the user is asked to take it again.
        click(camera, R.id.capture_take_photo);
        waitForToast("未能识别有效信息，请重新拍摄");
        assertEquals(View.VISIBLE, camera.findViewById(R.id.capture_crop_view).getVisibility());

        String number = "31010119881102" + server.store.newId().substring(0, 4);
        registerCard(ReflectionHelpers.getField(camera, "savedPath"), number);
        click(camera, R.id.capture_take_photo);
        waitFor("uploaded photo", () -> ShadowDialog.getLatestDialog() instanceof IdShowDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.ok).performClick();

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(number, result.getStringExtra("IdNum"));
        assertEquals("face", result.getStringExtra("flag"));
        String url = result.getStringExtra("IdUrl");
        JsonObject file = server.store.find("files", "url", url);
        assertNotNull("uploaded " + url, file);
        assertEquals(server.store.find("users", "phone", "13800000003").get("userId").getAsString(), file.get("userId").getAsString());
    }

    @Test
    public void unreadablePictureAsksForAnotherPhoto() {
        signIn("13800000003", "Passw0rd!");
        TakeIDCardActivity camera = openCamera(start(AddCompanyMemberActivity.class));
        click(camera, R.id.capture_take_photo);
        waitForToast("未能识别有效信息，请重新拍摄");
        assertEquals(View.VISIBLE, camera.findViewById(R.id.capture_crop_view).getVisibility());
        assertFalse(camera.isFinishing());
    }
}
