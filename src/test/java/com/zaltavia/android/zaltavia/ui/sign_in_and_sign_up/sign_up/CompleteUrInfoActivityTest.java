/*
 * Drives the sign-up profile screen under Robolectric. It fills the screen's name and sex, and
 * walks the avatar through a gallery pick and a crop, feeding each result intent back through the
 * activity's shadow. It checks that submitting refuses an incomplete form, and that the avatar
 * flow reports removed storage or a cropped file that is absent. fillProfile and pickAvatar are
 * static so that the sign-up and WeChat tests can reuse them on a profile screen they reached by
 * their own navigation.
 */
package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.AccountTestBase;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-up's profile step: its required fields and the avatar's error paths (the whole sign-up is in SignUpActivityTest). */
public class CompleteUrInfoActivityTest extends AccountTestBase {

    /** Types the name into its focused field and picks 男 as the sex. */
    public static void fillProfile(CompleteUrInfoActivity screen, String name) {
        EditText nameField = screen.findViewById(R.id.edit_name);
        nameField.requestFocus();
        nameField.setText(name);
        // The sex is chosen from a dialog by its visible text; the sign-up test later expects the
        // server to store "1" for this choice.
        click(screen, R.id.choose_sex);
        clickInDialog("男");
    }

    /** Picks a picture from the gallery and lets the crop step write it where the screen asked. */
    static void pickAvatar(CompleteUrInfoActivity screen) throws Exception {
        // Storage must be mounted before the tap, because with removed storage the camera path
        // stops at a toast, and the picked file is also written under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, R.id.text_avatar);
        clickInDialog("从相册中选择");
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.png");
        // A 40 px square PNG serves as the gallery's chosen picture.
        writePng(picture, 40);
        ShadowActivity shadow = shadowOf(screen);
        // The first activity started for a result is the gallery request, and it is answered as
        // the gallery would answer: its own intent, RESULT_OK, and the file's URI as data.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The screen reacts to the gallery result by starting a crop request, so the next
        // started-for-result intent must carry the crop action.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No cropping app runs, so the test writes the crop's output itself, at the path the crop
        // intent named in EXTRA_OUTPUT; its 80 px size tells it apart from the 40 px pick.
        writePng(new File(output.getPath()), 80);
        // The crop result carries no data, so the screen has to find the image through the output
        // URI it chose itself.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
    }

    /**
     * Compresses a blank size×size ARGB_8888 bitmap as PNG into file, replacing any earlier
     * content; try-with-resources closes the stream even if compress throws.
     */
    private static void writePng(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static CompleteUrInfoActivity profileScreen() {
        // Each screen gets a fresh phone number together with a fixed strong password and the
        // token extra the screen reads.
        Intent intent = new Intent().putExtra("phone", freshPhone()).putExtra("password", "Tr0ub4dor&3x").putExtra("verifyToken", "none");
        return start(CompleteUrInfoActivity.class, intent);
    }

    @Test
    public void nameAndSexAreRequired() {
        CompleteUrInfoActivity screen = profileScreen();
        // The empty form is submitted first, so the required-fields dialog must appear when
        // neither the name nor the sex is set.
        click(screen, R.id.i_just_completed_this);
        assertTrue(dialogText().contains("有必填信息未填写"));
        clickInDialog("有必填信息未填写");

        EditText nameField = screen.findViewById(R.id.edit_name);
        nameField.requestFocus();
        nameField.setText("王小明");
        click(screen, R.id.i_just_completed_this);
        // With only the name filled, the dialog still appears, so the sex is required on its own.
        assertTrue(dialogText().contains("有必填信息未填写"));
    }

    @Test
    public void avatarFailsWithoutStorageOrCroppedFile() {
        CompleteUrInfoActivity screen = profileScreen();
        // Camera permission is granted so that the camera choice reaches the storage check rather
        // than a permission request.
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(screen, R.id.text_avatar);
        clickInDialog("拍照");
        assertEquals("无法保存照片，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());
        // With storage removed, a toast appears and no camera activity is started for a result.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, R.id.text_avatar);
        clickInDialog("从相册中选择");
        ShadowActivity shadow = shadowOf(screen);
        // The gallery answers with a file that was never written.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gone.png"))));
        // The crop step ends without writing its file (an earlier test's crop in the same second has the same name).
        File[] crops = new File((String) ReflectionHelpers.getStaticField(CompleteUrInfoActivity.class, "PORTRAIT_DIR")).listFiles();
        // listFiles returns null when the directory is missing or unreadable, and the loop then
        // runs over an empty array; emptying the directory guarantees that the crop's output file
        // does not exist.
        for (File crop : crops == null ? new File[0] : crops) crop.delete();
        // The crop reports RESULT_OK without producing its file, so the screen must check the file
        // and show the failure toast instead of uploading.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("图像不存在，上传失败", ShadowToast.getTextOfLatestToast());
    }
}
