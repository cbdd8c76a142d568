package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.sign_up;

import android.app.Activity;
import android.content.Intent;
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

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A5, the profile step: its required fields and the avatar's error paths (the whole sign-up is in SignUpActivityTest). */
public class CompleteUrInfoActivityTest extends AccountTestBase {

    /** Types the name into its focused field and picks 男 as the sex. */
    public static void fillProfile(CompleteUrInfoActivity screen, String name) {
        EditText nameField = screen.findViewById(R.id.edit_name);
        nameField.requestFocus();
        nameField.setText(name);
        click(screen, R.id.choose_sex);
        tapInDialog("男");
    }

    /** Picks a picture from the gallery and lets the crop step write it where the screen asked. */
    static void pickAvatar(CompleteUrInfoActivity screen) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, R.id.text_avatar);
        tapInDialog("从相册中选择");
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
    }

    private static CompleteUrInfoActivity profileScreen() {
        Intent intent = new Intent().putExtra("phone", freshPhone()).putExtra("password", "Tr0ub4dor&3x").putExtra("verifyToken", "none");
        return start(CompleteUrInfoActivity.class, intent);
    }

    @Test
    public void nameAndSexAreRequired() {
        CompleteUrInfoActivity screen = profileScreen();
        click(screen, R.id.i_just_completed_this);
        assertNotNull(inDialog("有必填信息未填写"));
        tapInDialog("有必填信息未填写");

        EditText nameField = screen.findViewById(R.id.edit_name);
        nameField.requestFocus();
        nameField.setText("王小明");
        click(screen, R.id.i_just_completed_this);
        assertNotNull(inDialog("有必填信息未填写"));
    }

    @Test
    public void avatarFailsWithoutStorageOrCroppedFile() {
        CompleteUrInfoActivity screen = profileScreen();
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(screen, R.id.text_avatar);
        tapInDialog("拍照");
        assertEquals("无法保存照片，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, R.id.text_avatar);
        tapInDialog("从相册中选择");
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gone.png"))));
        // The crop step ends without writing its file (an earlier test's crop in the same second has the same name).
        File[] crops = new File((String) ReflectionHelpers.getStaticField(CompleteUrInfoActivity.class, "PORTRAIT_DIR")).listFiles();
        for (File crop : crops == null ? new File[0] : crops) crop.delete();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("图像不存在，上传失败", ShadowToast.getTextOfLatestToast());
    }
}
