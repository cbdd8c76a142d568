/*
 * Shows a chat group's icon and lets the user replace it or save it to the device. On start, the
 * room id from the launching intent goes to a detail request; the response is drawn into the image
 * view and also decoded into a bitmap kept for saving. The menu dialog sets pickSource and starts
 * either the camera, after a permission check, or the gallery; the returned image is compressed
 * and uploaded, and the upload response shows the new icon and keeps its URL. On leaving by the
 * back icon or back key, a kept URL is sent as a room-info update and the group's local session
 * row is rewritten, with an EventBus post for subscribers.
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
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.RoomDetailView;
import com.zaltavia.android.zaltavia.view2.UploadView;
import com.zaltavia.android.zaltavia.view2.RoomActionView;
import com.zaltavia.android.zaltavia.mvp.presenter.RoomDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadFilePresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.RoomInfoPresenter;
import com.zaltavia.android.zaltavia.data.bean.CameraBean;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.message.RoomDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.greendao.SessionListDao;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.ImageUtil;
import com.zaltavia.android.zaltavia.util.PermissionChecker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.kymjs.kjframe.utils.FileUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Presenters call back into this activity through the three view interfaces it implements.
 * EasyPermissions callbacks cover permission grants routed through that library.
 */
public class GroupImageActivity extends AppCompatActivity implements RoomDetailView, UploadView, RoomActionView, EasyPermissions.PermissionCallbacks {


    private static final String TAG = GroupImageActivity.class.getSimpleName();
    /**
     * These codes serve both startActivityForResult and permission requests; each callback checks
     * its own code, so REQUEST_CAMERA means "capture finished" in onActivityResult and "camera
     * permission answered" in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_OTHER = 111;
    private static final int THUMBNAIL_SIZE = 800; //压缩后Bitmap长/宽
    private String photoFileName;//拍照时指定的文件名
    private File photoFile;
    private File compressedFile; //压缩后的图片File，用于上传服务器
    /**
     * Stays -1 until a dialog choice is made; with -1, compressAndUpload resolves no path and
     * hands an empty string to the compressor.
     */
    private int pickSource = -1; //选择本地图片=1，相机拍照=0。
    private String photoPath;//相机拍照后的输出文件路径

    private String roomId;
    private RoomDetailPresenter roomDetailPresenter;
    private RoomDetailBean roomDetail;
    private RoomInfoPresenter roomInfoPresenter;
    private UploadFilePresenter uploadPresenter;

    ImageView imageView;
    private TextView backIcon;
    private TextView titleView;
    private TextView moreIcon;
    private Dialog photoDialog;
    private String roomImageUrl;
    /**
     * Null until an upload response carries a URL. A non-null value is what makes leaving the
     * screen send the room update and rewrite the session row.
     */
    private String uploadedIconUrl;
    private Bitmap thumbnailBitmap;
    /**
     * Holds the most recent bitmap from showShareImage's Glide callback or the camera thumbnail;
     * the save action writes exactly this value.
     */
    private Bitmap selectedBitmap;

    static final String[] WRITE_STORAGE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Storage is requested with the camera because the capture is written to a file on external
     * storage.
     */
    static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    PermissionChecker permissionUtil;
    CameraBean cameraBean;
    private String photoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initPresenters: it reads roomId from the intent, and
        // initPresenters immediately sends the detail request with that id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_image);
        initViews();
        initPresenters();
        bindListeners();



    }


    private void initViews() {
        // From Marshmallow on, the translucent status bar with the light flag gives dark status
        // icons over the light page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //改变状态栏字体颜色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // That brand's system has its own light-mode switch, applied through the MIUI helper in
        // addition to the flag above.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机区分不同品牌
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        permissionUtil = new PermissionChecker(this);
        // The back and menu TextViews draw glyphs from this icon font, so both need the typeface
        // before their text is shown.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        titleView = findViewById(R.id.activity_container_textview_title);
        moreIcon = findViewById(R.id.backup_land_i_am_a_textview);
        imageView = findViewById(R.id.iv_image);
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconFont);
        titleView.setText("群图标");
        moreIcon.setVisibility(View.VISIBLE);
        moreIcon.setTypeface(iconFont);
        moreIcon.setText(getResources().getText(R.string.icon_dot_dot_dot));
        Intent intent = getIntent();
        // Both extras are read once here; roomId is used by every request, the saved file name and
        // the session query.
        roomImageUrl = intent.getStringExtra("RoomImage");
        roomId = intent.getStringExtra("RoomId");

    }


    /**
     * Each presenter is attached before any request is sent, so responses have a view to deliver
     * to.
     */
    private void initPresenters() {
        roomDetailPresenter = new RoomDetailPresenter();
        roomDetailPresenter.attachView(this);
        roomInfoPresenter = new RoomInfoPresenter();
        roomInfoPresenter.attachView(this);

        uploadPresenter = new UploadFilePresenter();
        uploadPresenter.attachView(this);

        requestRoomDetail();
    }

    private void requestRoomDetail() {
        // The answer arrives in getRoomDetailResponse, which stores it and loads the icon.
        roomDetailPresenter.doGetRoomDetailRequest(roomId);
    }

    private void bindListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close; the update and database work below still run
                // in this click before the activity is torn down.
                finish();
                if (uploadedIconUrl != null) {
                    // Request body has the new icon URL and a type of 0; a successful reply
                    // reaches getResponseAfterUpdateRoomInfo.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("icon", uploadedIconUrl);
                    jsonObject.addProperty("type", 0);
                    roomInfoPresenter.doUpdateRoomInfoRequest(roomId, jsonObject);
                    SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
                    // Every session row with this room's id is read so it can be replaced by one
                    // row carrying the new icon.
                    List<SessionList> sessionListList = sessionListDao.queryRaw("where  SESSION_ID = ?", roomId);
                    if (sessionListList != null || sessionListList.size() == 1) {
                        String room_name = null;
                        for (SessionList sessionList : sessionListList
                                ) {
                            // The name of the last matching row is kept and every match is
                            // deleted. Example: two matching rows means both are removed and one
                            // is inserted under the second row's name; with no matches the new
                            // row's name is null.
                            room_name = sessionList.getSession_name();
                            //删除聊天列表
                            sessionListDao.delete(sessionList);
                        }
                        SessionList sessionList = new SessionList();
                        sessionList.setSession_icon(String.valueOf(uploadedIconUrl));
                        sessionList.setSession_name(room_name);
                        sessionList.setSession_id(roomId);
                        sessionList.setIs_room(true);
                        sessionListDao.insert(sessionList);
                        // Subscribers to ItemData learn the session table changed and can reload
                        // their list.
                        EventBus.getDefault().post(new ItemData("数据库更新"));
                    }
                }
            }
        });

        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChooseDialog();
            }
        });
    }

    /**
     * Called again from onRequestPermissionsResult after a grant for REQUEST_CAMERA. At that point
     * lacksPermissions is false and the camera opens.
     */
    @AfterPermissionGranted(REQUEST_CAMERA)
    private void requestCameraPermission() {
        // When any camera or storage permission is missing, the system prompt is shown and the
        // answer comes back through onRequestPermissionsResult.
        if (permissionUtil.lacksPermissions(CAMERA_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        } else {
            openCamera();
        }
    }

    /**
     * Builds a capture intent aimed at a new temp file and stores that file and its URI in
     * cameraBean, which onActivityResult and compressAndUpload read after the camera returns.
     */
    private void openCamera() {
        //指定开启系统相机的Action
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri uri = null;
        File outputImage = null;

        // Without external storage no output file or URI is set; cameraBean then holds nulls and
        // the later REQUEST_CAMERA result skips the upload.
        if (AppContextUtil.hasSdcard()) {
            // The prefix plus a 14-digit timestamp forms the temp-file prefix; createTempFile adds
            // its own random part before ".jpg".
            String imageName = "demoapp" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
            try {
                outputImage = File.createTempFile(imageName, ".jpg", Environment.getExternalStorageDirectory());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile
                            (AppContextUtil.getContext(),
                                    "com.zaltavia.android.zaltavia.fileprovider",
                                    outputImage);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(outputImage);
                }
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            } catch (IOException e) {
                // After an IOException the uri stays null and the camera still opens, but its
                // result will not be uploaded.
                e.printStackTrace();
            }
        }
        cameraBean = new CameraBean();
        cameraBean.setFile(outputImage);
        cameraBean.setUri(uri);

        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openGallery() {
        // Before KitKat a GET_CONTENT chooser is used; later versions pick from the media store's
        // external images. Both results return under REQUEST_GALLERY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_GALLERY);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_GALLERY);
        }
    }


    /**
     * The uri argument is used only for gallery picks; for camera captures the path comes from the
     * file stored in cameraBean, chosen by pickSource.
     */
    private void compressAndUpload(Uri uri) {
        //获取文件路径
        String photoImagePath = "";
        if (pickSource == 0) { //相机拍照
            photoImagePath = cameraBean.getFile().getPath();
        } else if (pickSource == 1) { //本地相册
            photoImagePath = AppContextUtil.getRealFilePath(this, uri);
        }
        //压缩图片
        compressedFile = AppContextUtil.compress(this, photoImagePath, 60);
        //file name
        String fileName = "demoapp" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        if (compressedFile == null) {
            AppContextUtil.showInfo(this, "图片异常,请重试");
        } else {
            try {
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), compressedFile);
                // The server receives the image in a multipart field named "file"; its reply
                // arrives in infoAfterUploadFile.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, requestFile);
                Log.d(TAG, "uploadNewPhoto: requestFile : " + requestFile);
                Log.d(TAG, "uploadNewPhoto: MultipartBody.Part : " + part);
                uploadPresenter.doUploadFileRequest(part);
            } catch (Exception e) {
                Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or pick returns here with all state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                handleCameraResult();
                break;
            // The camera URI is only a presence check: null means no output file was set up, so
            // nothing was captured to upload.
            case REQUEST_CAMERA: //拍照返回
                if (cameraBean.getUri() != null) {
                    compressAndUpload(cameraBean.getUri());
                }
                break;
            case REQUEST_GALLERY: //本地相册返回
                // Some pickers return no data intent or no URI; both cases are skipped.
                if (data != null && data.getData() != null) {
                    compressAndUpload(data.getData());
                }
                break;
            default:
                break;
        }
    }

    private void handleCameraResult() {

        if (!StringUtils.isEmpty(photoPath) && photoFile.exists()) {
            // The thumbnail is bounded to 800 by 800 and becomes the bitmap offered for saving,
            // while the full file is what is uploaded.
            thumbnailBitmap = ImageUtil.loadImgThumbnail(photoPath, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        } else {
            Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }

        if (thumbnailBitmap != null) {
            selectedBitmap = thumbnailBitmap;
            try {
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), photoFile);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", photoFileName, requestFile);
                Log.d(TAG, "uploadNewPhoto: requestFile : " + requestFile);
                Log.d(TAG, "uploadNewPhoto: MultipartBody.Part : " + part);
                uploadPresenter.doUploadFileRequest(part);
            } catch (Exception e) {
                Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A new dialog is inflated on each open and stored in photoDialog, so the handlers below
     * dismiss the one currently showing.
     */
    private void showPhotoChooseDialog() {
        View view = getLayoutInflater().inflate(R.layout.photo_choose_3_dialog, null);
        view.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickSource is set before launching so that compressAndUpload later knows whether
                // to read the camera file or resolve a gallery URI.
                pickSource = 0;
                requestCameraPermission();
                photoDialog.dismiss();
            }
        });
        view.findViewById(R.id.openPhones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickSource = 1;
                openGallery();
                photoDialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves whichever bitmap was loaded last, which may be null if no icon has loaded
                // yet. Without the storage permission it is asked for first, and the save follows
                // its grant.
                if (permissionUtil.lacksPermissions(WRITE_STORAGE_PERMISSIONS)) {
                    // The grant answer is handled under REQUEST_OTHER in
                    // onRequestPermissionsResult, which performs the save.
                    ActivityCompat.requestPermissions(GroupImageActivity.this, WRITE_STORAGE_PERMISSIONS, REQUEST_OTHER);
                } else {
                    saveBitmap(selectedBitmap);
                }
                photoDialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.cancel();
            }
        });
        // Width is full-screen and y is the screen height, which places the dialog at the bottom
        // edge, where the animation style slides it in.
        photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }

    private void saveBitmap(Bitmap bt) {
        // The target path is the "DemoApp" save directory plus a name built from roomId and
        // ".png"; the same path is rebuilt for the gallery insert and the scan broadcast.
        boolean isSaveSuccess = FileUtils.bitmapToFile(bt, FileUtils.getSavePath("DemoApp") + "/演示应用群图标—" + roomId + ".png");
        if (isSaveSuccess) {
            Toast.makeText(MyApplication.getContext(), "图片已保存", Toast.LENGTH_SHORT).show();
            try {
                // Besides the file, a copy goes into the system image store under a title with the
                // room id; a missing file is only logged.
                MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(),
                        FileUtils.getSavePath("DemoApp") + "/演示应用群图标—" + roomId + ".png", "演示应用群-" + roomId + "-图标", null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The scan broadcast asks the media scanner to index the saved file so gallery apps
            // see it.
            MyApplication.getContext()
                    .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse(FileUtils.getSavePath("DemoApp") + "/演示应用群图标—" + roomId + ".png")));
        } else {
            Toast.makeText(MyApplication.getContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An icon containing "http" is loaded as-is; any other value is treated as a server path.
     * Example: "/upload/a.png" becomes ApiUrls.pHttpsBaseUrl + "/upload/a.png". A null icon leaves
     * the view unchanged.
     */
    private void loadRoomIcon() {
        if (roomDetail.room.icon != null) {
            if (roomDetail.room.icon.contains("http")) {
                Glide.with(MyApplication.getContext()).load(roomDetail.room.icon).into(imageView);
                // The same URL is decoded a second time into selectedBitmap so the save action has
                // a bitmap.
                showShareImage(roomDetail.room.icon);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + roomDetail.room.icon).into(imageView);
                showShareImage(ApiUrls.pHttpsBaseUrl + roomDetail.room.icon);
            }


        }
    }

    @Override
    public void getRoomDetailResponse(RoomDetailBean bean) {
        // A response that arrives after the screen is destroyed is dropped: Glide refuses to start
        // a load for a destroyed activity and would throw.
        if (bean != null && !isDestroyed()) {
            roomDetail = bean;
            loadRoomIcon();
        }
    }

    @Override
    public void getResponseAfterUpdateRoomInfo(NormalResponseBean bean) {
        // After a successful update the detail is fetched again, so a redraw uses the server's
        // stored icon.
        if (bean != null && bean.result) {
            requestRoomDetail();
        }
    }

    @Override
    public void infoAfterUploadFile(InfoAfterUploadFileBean bean) {
        // The isDestroyed check matches the detail callback; the http test applies the same
        // absolute-or-relative rule as loadRoomIcon.
        if (bean != null && bean.url != null && !isDestroyed()) {
            // Stored before display so that leaving the screen sends this URL even if the image
            // has not finished loading.
            uploadedIconUrl = bean.url;
            if (bean.url.contains("http")) {
                Glide.with(MyApplication.getContext()).load(bean.url).into(imageView);
                showShareImage(uploadedIconUrl);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + bean.url).into(imageView);
                showShareImage(ApiUrls.pHttpsBaseUrl + bean.url);
            }

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        try {
            openCamera();
        } catch (Exception e) {
            Toast.makeText(this, R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Every denial shows the camera message, including denials of the storage-only request.
        Toast.makeText(this, R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For the camera request, the whole CAMERA_PERMISSIONS set must be granted before
        // requestCameraPermission re-runs and opens the camera. The gallery request checks only
        // the first result.
        if (requestCode == REQUEST_CAMERA) {
            // An interrupted request yields an empty grantResults array. Rather than reading the
            // array, the whole set is checked again, so a partial grant takes the toast branch.
            if (grantResults.length > 0 && !permissionUtil.lacksPermissions(CAMERA_PERMISSIONS)) {
                requestCameraPermission();
            } else {
                Toast.makeText(this, "请求获取相机与存储的权限", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == REQUEST_OTHER) {
            // Only the first result is read because the save request asks for one permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveBitmap(selectedBitmap);
            } else {
                Toast.makeText(this, "请求获取存储的权限", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == REQUEST_GALLERY) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();

            } else {
                Toast.makeText(this, "请求获取相机与存储的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default handler finishes the activity first; the same upload-and-rewrite as the back
        // icon then follows.
        super.onBackPressed();
        if (uploadedIconUrl != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("icon", uploadedIconUrl);
            jsonObject.addProperty("type", 0);
            roomInfoPresenter.doUpdateRoomInfoRequest(roomId, jsonObject);
            SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
            List<SessionList> sessionListList = sessionListDao.queryRaw("where  SESSION_ID = ?", roomId);
            if (sessionListList != null || sessionListList.size() == 1) {
                String room_name = null;
                for (SessionList sessionList : sessionListList
                        ) {
                    room_name = sessionList.getSession_name();
                    //删除聊天列表
                    sessionListDao.delete(sessionList);
                }
                SessionList sessionList = new SessionList();
                sessionList.setSession_icon(String.valueOf(uploadedIconUrl));
                sessionList.setSession_name(room_name);
                sessionList.setSession_id(roomId);
                sessionList.setIs_room(true);
                sessionListDao.insert(sessionList);
                EventBus.getDefault().post(new ItemData("数据库更新"));
            }
        }
    }

    /**
     * 加载图片为Bitmap，供保存使用
     */
    private void showShareImage(String url) {

        // Clearing Glide's memory cache forces this load to come from disk or network instead of
        // reusing an in-memory bitmap.
        Glide.get(this).clearMemory();
        Log.e("分享图片地址链接分享", "分享图片地址：" + url);
        // The bitmap arrives asynchronously; a save pressed before this callback writes the
        // previous bitmap, or null.
        Glide.with(this).load(url).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        selectedBitmap = resource;
                    }

                });
    }


    @Override
    public void modifyUserInfo(ModifyUserInfoBean bean) {

    }
}
