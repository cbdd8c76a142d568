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
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N7: the ID-card camera screen takes a photo, has it read by the OCR service, uploads it and hands it back. */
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
