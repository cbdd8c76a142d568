/*
 * Lets the user attach a business-plan PDF to a project whose id arrives as the ProjectId extra.
 * Tapping the phone row opens a system content picker for PDFs, and onActivityResult checks the
 * picked file, uploads it as multipart form data through UploadBPPresenter and shows a loading
 * dialog. getUploadFileRes then sends a second request that links the uploaded file's id and URL
 * to the project. getUploadBPRes closes the dialog and shows a toast with the outcome. Tapping the
 * PC row opens CaptureActivity instead.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadBPPresenter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.dialog.LoadingDialog;
import com.zaltavia.android.zaltavia.view2.UploadBPView;
import com.zaltavia.android.zaltavia.zxing.act.CaptureActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadBPActivity extends SlidingActivity implements UploadBPView{

    private static final String TAG = UploadBPActivity.class.getSimpleName();
    /**
     * This request code is sent with the picker intent.
     */
    private static final int REQUEST_PDF = 42;
    private String projectId;
    private TextView backIcon, titleView, arrowPhone, arrowPc;
    private RelativeLayout phoneLayout, pcLayout;
    private Typeface iconTypeface;
    private UploadBPPresenter presenter;
    /**
     * The dialog is created in initViews and stays showing across both upload requests. It is
     * dismissed on either failure, on the final result, or in onDestroy.
     */
    private LoadingDialog loadingDialog = null;
    private Uri fileUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initPresenter();
        initViews();
        initListeners();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void initListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadBPActivity.this.finish();
            }
        });
        pcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner with a flag extra and expects no result back.
                Intent intent = new Intent(UploadBPActivity.this, CaptureActivity.class);
                intent.putExtra("flag","发布活动");
                startActivity(intent);
            }
        });
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker();
            }
        });
    }

    private void openFilePicker() {
        // ACTION_GET_CONTENT filtered to the PDF MIME type. The pick comes back to
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        startActivityForResult(intent, REQUEST_PDF);
    }

    private void initViews() {
        setContentView(R.layout.activity_upload_bp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏并使用深色状态栏图标
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        iconTypeface = Typeface.createFromAsset(getAssets(),"iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconTypeface);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("上传BP");

        phoneLayout = (RelativeLayout) findViewById(R.id.phone);
        arrowPhone = (TextView) findViewById(R.id.icon_arrow2);
        pcLayout = (RelativeLayout) findViewById(R.id.pc);
        arrowPc = (TextView) findViewById(R.id.icon_arrow1);
        arrowPc.setTypeface(iconTypeface);
        arrowPhone.setTypeface(iconTypeface);

        loadingDialog = new LoadingDialog(this);
    }

    private void initPresenter() {
        presenter = new UploadBPPresenter();
        presenter.attachView(this);
    }

    private void readIntent() {
        projectId = getIntent().getStringExtra("ProjectId");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK result is treated as a picked file, whatever its request code. A cancelled
        // pick does nothing.
        if (resultCode == RESULT_OK) {
            fileUri = data.getData();
            Log.d(TAG, "onResult: uri: " + fileUri);
            // Only URIs whose string form ends in ".pdf" are accepted. Any other URI gets the same
            // toast as a file that is too large.
            if (String.valueOf(fileUri).endsWith(".pdf")) {
                String filePath = getRealFilePath(fileUri);
                // When the path cannot be resolved, File("") reports a length of 0, so the size
                // check below rejects it.
                File fileToUpLoad = new File(filePath == null ? "" : filePath);
                long fileSize = fileToUpLoad.length();
                Log.d(TAG, "onActivityResult: fileSize: "+fileSize);
                // The accepted sizes run from 1 to 10,485,760 bytes (10 MiB). A 3 MiB file of
                // 3,145,728 bytes passes, while an empty or 11 MiB file is rejected.
                if (0 < fileSize && fileSize <= 1024 * 1024 * 10) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), fileToUpLoad);
                    // The form field is "file" and the file name is "BP-" plus projectId plus
                    // ".pdf". getUploadFileRes reuses that same name in the link request.
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", "BP-" + projectId + ".pdf", requestFile);
                    presenter.doUploadFileRequest(body);
                    loadingDialog.show();
                } else {
                    CommonUtil.ToastMessage(this, "请选择PDF文件,且大小在10M以内");
                }
            } else {
                CommonUtil.ToastMessage(this, "请选择PDF文件,且大小在10M以内");
            }
        }
    }

    @Override
    public void getUploadFileRes(InfoAfterUploadFileBean data) {
        // A non-null upload result triggers the second request. Its JSON carries the active flag,
        // the returned file id and URL, and the same generated name. The dialog stays open until
        // getUploadBPRes.
        if (data != null) {
            JsonObject obj = new JsonObject();
            obj.addProperty("active",true);
            obj.addProperty("fileId",data.id);
            obj.addProperty("name", "BP-" + projectId + ".pdf");
            obj.addProperty("url",data.url);
            presenter.doUploadBPRequest(projectId, obj);
        } else {
            loadingDialog.dismiss();
            CommonUtil.ToastMessage(this, "上传BP失败");
        }
    }

    @Override
    public void getUploadBPRes(NormalResponseBean data) {
        // This ends the two-step flow, so the dialog is closed whether the link request succeeded
        // or not.
        loadingDialog.dismiss();
        if (data != null) {
            CommonUtil.ToastMessage(this,"上传BP成功");
        } else {
            CommonUtil.ToastMessage(this, "上传BP失败");
        }
    }

    /**
     * Returns a filesystem path for file URIs or URIs without a scheme, or the DATA column for
     * content URIs. Any other scheme, or a content URI with no row or column, gives null.
     */
    private String getRealFilePath(final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the first row's DATA column is read, and the cursor is closed whether or not a
            // row was found.
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        Log.d(TAG, "getRealFilePath: "+data);
        return data;
    }

}
