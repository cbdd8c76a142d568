/*
 * Shows a group chat room's card with avatar, name, id and a QR code for the room card link, and
 * lets the user share that link or save the QR image. onCreate sets the layout, initViews finds
 * the views and reads the RoomId, RoomName and RoomImage extras, and loadRoomInfo fills the views
 * from them and keeps the generated bitmap in qrBitmap. A long press on the QR opens a bottom
 * dialog whose save option either asks for write-storage permission, with
 * onRequestPermissionsResult finishing the save on grant, or saves at once. Every activity result
 * is forwarded to UMShareAPI so the share SDK can complete its flows.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.mvp.presenter.UserInfoPresenter;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.PermissionChecker;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.QrCodeUtil;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.view.MultiImageView;

import java.io.FileNotFoundException;

import org.kymjs.kjframe.utils.FileUtils;

public class GroupQRActivity extends AppCompatActivity {
    /**
     * Request code sent with the storage permission prompt and checked in
     * onRequestPermissionsResult to recognise its answer.
     */
    private static final int REQUEST_STORAGE = 1;

    private TextView          backIcon;
    private TextView titleView;
    private TextView nameView;
    private TextView roomIdView;
    private MultiImageView avatarImage;
    private ImageView         qrImageView;
    private TextView shareButton;
    private UserInfoPresenter presenter;
    private String            shareUrl;
    private String qrContent;
    /**
     * Null until loadRoomInfo encodes the room link; it stays null if RoomId is missing or
     * encoding fails, and it is the image that saveQrCodeToGallery writes.
     */
    private Bitmap qrBitmap;
    /**
     * Replaced on each long press; its option handlers close the dialog they belong to.
     */
    private Dialog            shareDialog;
    private String roomId, roomName, roomImage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls need it.
        setContentView(R.layout.activity_group_qr);

        initViews();

        loadRoomInfo();

        bindClickListeners();
    }

    private void initViews() {
        //状态栏白色、字体灰色，只在6.0版本上面适用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏白色、字体灰色，只在6.0版本上面适用
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        //拿到关于所有icon们的Typeface
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        nameView = (TextView) findViewById(R.id.name);
        roomIdView = (TextView) findViewById(R.id.tv_company_name);
        shareButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        avatarImage = (MultiImageView) findViewById(R.id.profile_image);
        qrImageView = (ImageView) findViewById(R.id.iv_erweima);
        //左边的返回箭头
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconFont);
        titleView.setText("群二维码");
        nameView.setText("群名称");
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setTypeface(iconFont);
        shareButton.setText(getResources().getText(R.string.icon_dot_dot_dot));

        // The extras are read here, so loadRoomInfo has to run after initViews.
        Intent intent = getIntent();
        roomId = intent.getStringExtra("RoomId");
        roomName = intent.getStringExtra("RoomName");
        roomImage = intent.getStringExtra("RoomImage");

    }

    private void loadRoomInfo() {
        if (roomImage != null) {
            // Values containing "http" are loaded as full URLs; any other value, such as
            // "avatar/1.png", is appended to ApiUrls.pHttpsBaseUrl first.
            if (roomImage.contains("http")) {
                Glide.with(MyApplication.getContext()).load(roomImage).into(avatarImage);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + roomImage).into(avatarImage);
            }
        }

        if (roomName != null) {
            nameView.setText(roomName);
        }

        if (roomId != null) {
            roomIdView.setText("" + roomId);
            try {
                // Formats roomId into ApiUrls.roomCardUrl, the same link the share button sends,
                // so the scanned code and the shared link point to the same card.
                qrBitmap = QrCodeUtil.Create2DCode(String.format(ApiUrls.roomCardUrl, roomId));
            } catch (WriterException e) {
                // On an encoding failure only the stack trace is printed, and the next line sets
                // whatever qrBitmap holds, which is null on the first load.
                ThrowableExtension.printStackTrace(e);
            }
            qrImageView.setImageBitmap(qrBitmap);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    private void bindClickListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qrImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showShareDialog();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the formatted room card link with a fixed title and description.
                CommonUtil.showShareOption(GroupQRActivity.this,
                        String.format(ApiUrls.roomCardUrl, roomId), "示例应用", "我在示例应用，这是我的群名片", null,
                        false,null,null,null,GroupQRActivity.this);
            }
        });
    }

    /**
     * Builds a new bottom-sheet dialog on each long press, full width and wrapped in height, and
     * closable by touching outside it.
     */
    private void showShareDialog() {
        // 自定义Dialog布局
        View v = getLayoutInflater().inflate(R.layout.choose_dialog_2, null);
        v.findViewById(R.id.ll_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the storage permission it is asked for first, and the save follows its grant.
                if (new PermissionChecker(GroupQRActivity.this).lacksPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(GroupQRActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                } else {
                    saveQrCodeToGallery();
                }
                // Dismisses right after either branch, so the dialog is already gone while the
                // permission prompt is shown.
                shareDialog.dismiss();
            }
        });
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.cancel();
            }
        });
        shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        shareDialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = shareDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        shareDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // An empty result array, as from a cancelled prompt, is treated like a denial and only
            // shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveQrCodeToGallery();
            } else {
                Toast.makeText(this, "请求获取存储的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes qrBitmap to a file under the app's save path named after the room, for example room
     * 1024 gives a name ending in 1024.png, then registers it with MediaStore and broadcasts a
     * media scan of the same path; a FileNotFoundException from the insert is only printed and the
     * broadcast is still sent.
     */
    private void saveQrCodeToGallery() {
        // The path is built the same way in three places, so a change to the folder or file name
        // must be made in all three.
        if (FileUtils.bitmapToFile(qrBitmap, FileUtils.getSavePath("ExampleApp") + "/示例应用群名片/群—" + roomId + ".png")) {
            Toast.makeText(MyApplication.getContext(), "二维码已保存", Toast.LENGTH_SHORT).show();
            try {
                MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(),
                        FileUtils.getSavePath("ExampleApp") + "/示例应用群名片/群—" + roomId + ".png", "示例应用群-" + roomId +
                                "-名片", null);
            } catch (FileNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            }
            MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(FileUtils.getSavePath("ExampleApp") + "/示例应用群名片/群—" + roomId + ".png")));
        } else {
            // Shown whenever bitmapToFile reports failure, in which case no MediaStore insert or
            // scan happens.
            Toast.makeText(MyApplication.getContext(), "二维码保存失败", Toast.LENGTH_SHORT).show();
        }

    }
}
