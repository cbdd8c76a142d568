/*
 * Shows a group's card: the room id from the "RoomId" intent extra, and a QR code that encodes the
 * room card URL formatted with that id. The save button asks for storage permission if it is
 * missing. It then writes the QR bitmap as a PNG under the app's save path, inserts it into the
 * media store and broadcasts a media scan. The share button opens the share options with the same
 * URL, and onActivityResult forwards results to the share SDK. In onCreate, initViews must run
 * first, because bindListeners and showQrCode use the views and roomId it sets.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.PermissionChecker;
import com.zaltavia.android.zaltavia.util.QrCodeUtil;

import java.io.FileNotFoundException;

import org.kymjs.kjframe.utils.FileUtils;

/**
 * 群名片
 */
public class GroupBusinessCardActivity extends SlidingActivity implements View.OnClickListener {
    private final static String TAG = "GroupBusinessCardActivity";
    /**
     * Request code checked in onRequestPermissionsResult so the save resumes after the grant.
     */
    private final static int REQUEST_STORAGE = 1;
    private TextView backIcon;
    private TextView titleText;
    private TextView groupNumberText;
    private String roomId;
    private ImageView qrCodeImage;
    /**
     * Set by showQrCode; it stays null when there is no roomId or when encoding throws.
     */
    private Bitmap qrCodeBitmap;
    private Button saveButton, shareButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_01_02_back:
                finish();
                break;
            case R.id.save_it:
                // Without the storage permission it is asked for first, and the save follows its grant.
                if (new PermissionChecker(this).lacksPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                } else {
                    saveQrCode();
                }
                break;
            case R.id.share_it:
                // Shares the same room card URL that the QR code encodes.
                CommonUtil.showShareOption(GroupBusinessCardActivity.this, String.format(ApiUrls.roomCardUrl, roomId), "DemoApp群聊号", AppConstants.createShareTitle, null, false, null, null, null, GroupBusinessCardActivity.this);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
        showQrCode();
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


    private void showQrCode() {
        // Without a RoomId extra, the number text and QR image stay as the layout defines them.
        if (roomId != null) {
            groupNumberText.setText("群聊号：" + roomId);
            try {
                qrCodeBitmap = QrCodeUtil.Create2DCode(String.format(ApiUrls.roomCardUrl, roomId));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            qrCodeImage.setImageBitmap(qrCodeBitmap);
        }
    }

    private void bindListeners() {
        backIcon.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_group_business_card);

        //设置沉侵状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        titleText.setText("群名片");
        backIcon.setTypeface(iconTypeface);

        groupNumberText = (TextView) findViewById(R.id.group_number);
        qrCodeImage = (ImageView) findViewById(R.id.qr_code);
        saveButton = (Button) findViewById(R.id.save_it);
        shareButton = (Button) findViewById(R.id.share_it);

        // Read in initViews, which onCreate runs before showQrCode.
        roomId = getIntent().getStringExtra("RoomId");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // Only the first result is checked, since exactly one permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveQrCode();
            } else {
                Toast.makeText(this, "请求获取存储的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void saveQrCode() {
        // The same path is built three times: for writing the PNG, for the media store insert and
        // for the scan broadcast. The other two steps run only if the write succeeds.
        if (FileUtils.bitmapToFile(qrCodeBitmap, FileUtils.getSavePath("DemoApp") + "/DemoApp群名片" + "/群—" + roomId + ".png")) {
            Toast.makeText(MyApplication.getContext(), "二维码已保存", Toast.LENGTH_SHORT).show();
            try {
                // Adds the saved file to the media store under a title built from the room id. A
                // missing file is only logged, and the scan broadcast still follows.
                MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), FileUtils.getSavePath("DemoApp") + "/DemoApp群名片" + "/群—" + roomId + ".png", "DemoApp群-" + roomId + "-名片", null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Asks the media scanner to index the file; the URI is parsed from a plain path.
            MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(FileUtils.getSavePath("DemoApp") + "/DemoApp群名片" + "/群—" + roomId + ".png")));
        } else {
            Toast.makeText(MyApplication.getContext(), "二维码保存失败", Toast.LENGTH_SHORT).show();
        }
    }

}
