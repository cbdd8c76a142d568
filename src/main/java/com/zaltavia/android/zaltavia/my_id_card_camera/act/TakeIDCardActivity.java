/*
 * Runs a full-screen capture flow for one side of an ID card, chosen by the "Flag" extra as "face"
 * or "back": a camera preview behind a guide overlay, and a shutter that beeps and takes a JPEG.
 * The SurfaceView callback owns the Camera, opening and configuring it when the surface appears
 * and releasing it when the surface goes. Each shot is handled on a worker thread, where cutImage
 * crops it, saveBitmap writes it to app storage and sets ocrSuccess from an OpenCV check, and the
 * saved file is then Base64-encoded and posted to the OCR presenter. ocrIDCardRes checks the
 * fields required for that side, uploadImg sends the file to the upload presenter, and
 * infoAfterUploadFile lets the user confirm. Confirming returns the URL, local path, side and, for
 * the face side, the ID number as the activity result; failure paths show a retake toast and call
 * resetCaptureView.
 */
package com.zaltavia.android.zaltavia.my_id_card_camera.act;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.id_card.IDCardOCRReqBean;
import com.zaltavia.android.zaltavia.data.bean.id_card.IDCardOCRResBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadFilePresenter;
import com.zaltavia.android.zaltavia.presenter.idcard.IdCardOcrPresenter;
import com.zaltavia.android.zaltavia.view2.UploadView;
import com.zaltavia.android.zaltavia.view.idcard.IdCardOcrView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.opencv.OpenCvPicChecker;
import com.zaltavia.android.zaltavia.view.dialog.IdShowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TakeIDCardActivity extends SlidingActivity implements UploadView, IdCardOcrView {
    private static final String TAG = "TakeIDCardActivity";

    /**
     * Subfolder of the app's private files directory where each cropped capture is written.
     */
    private static final String SAVE_DIR = "IDCard";
    private Intent intent;
    private String cardSide;
    private String fileName;
    private String base64Image;
    /**
     * Absolute path of the latest capture, set by saveBitmap and then read to re-decode the image,
     * to build the upload file and to return it as IdCardFilePath.
     */
    private String savedPath;
    private String idNum;
    private String idUrl;
    /**
     * Written by the OpenCV check in saveBitmap and read right after, on the same worker thread,
     * by processCapturedImage to decide whether to call OCR.
     */
    private boolean ocrSuccess;
    private boolean flashOn;
    private Bitmap croppedBitmap;
    /**
     * Replaced by each showLoading call; resetCaptureView dismisses whichever dialog is current.
     */
    private Dialog loadingDialog;
    /**
     * Created lazily on the first shutter press and reused for later beeps.
     */
    private ToneGenerator toneGenerator;

    private RelativeLayout cropView;
    private SurfaceView previewView;
    private ImageView takePhotoButton;
    private ImageView flashButton;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; openLight and offLight do nothing
     * while it is null.
     */
    private Camera camera = null;
    private boolean isPreviewing;
    private Camera.Parameters cameraParams = null;
    /**
     * Chosen once by ensurePictureSize and ensurePreviewSize and kept, so later configureCamera
     * calls reuse them, even after the camera is reopened.
     */
    private Camera.Size pictureSize = null;
    private Camera.Size previewSize = null;
    private File uploadFile;
    private IdCardOcrPresenter ocrPresenter;
    private UploadFilePresenter uploadPresenter;
    /**
     * Preview sizes with fewer pixels than this (153,600) are dropped in findPreviewSize.
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;
    /**
     * Largest allowed gap between a size's short-over-long ratio and the screen ratio; for example
     * 0.75 against 0.5625 gives a gap of 0.1875, so that size is rejected.
     */
    private static final double ASPECT_TOLERANCE = 0.15;

    @Override
    public void onResume() {
        super.onResume();
        // Reports this page's resume to the Umeng analytics SDK; onPause reports the matching
        // pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must come first because initViews reads cardSide and idUrl to pick the
        // overlay and to decide whether to show an existing image.
        readIntent();
        initOcrPresenter();
        initUploadPresenter();
        initViews();
        initListeners();
    }

    private void initOcrPresenter() {
        ocrPresenter = new IdCardOcrPresenter();
        // Attaching this activity as the view is how ocrIDCardRes receives the recognition result.
        ocrPresenter.attachView(this);
    }

    private void initUploadPresenter() {
        uploadPresenter = new UploadFilePresenter();
        // Upload results come back through infoAfterUploadFile.
        uploadPresenter.attachView(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_take_id_card);
        takePhotoButton = (ImageView) findViewById(R.id.capture_take_photo);
        flashButton = (ImageView) findViewById(R.id.capture_flash);
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        previewView = (SurfaceView) findViewById(R.id.capture_preview);

        //根据正反面设置照相界面的背景
        if (cardSide.equals("face")) {
            cropView.setBackgroundDrawable(getResources().getDrawable(R.drawable.id_card_face_camera_background_1));
        } else if (cardSide.equals("back")) {
            cropView.setBackgroundDrawable(getResources().getDrawable(R.drawable.id_card_back_camera_background_2));
        }
        SurfaceHolder surfaceHolder = previewView.getHolder();
        // Push-buffer type lets the camera feed frames straight to the surface on older platforms;
        // keep-screen-on stops the display sleeping while the user aims.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        previewView.setFocusable(true);
        // The camera is opened from this callback only once the surface exists, since
        // setPreviewDisplay needs a live holder.
        previewView.getHolder().addCallback(new SurfaceCallback());


        //如果已经存在,会自动显示
        if (!StringUtils.isEmpty(idUrl)) {
            final IdShowDialog dialog = new IdShowDialog(this);
            dialog.setIv(idUrl);
            dialog.show();
            dialog.setIdShowDialogListener(new IdShowDialog.OnIdShowActionListener() {
                @Override
                public void onOk() {
                    finish();
                }

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onAgain() {
                    dialog.dismiss();
                }
            });
        }
    }

    private void initListeners() {
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hides the guide overlay and shows a non-cancelable loading dialog before the
                    // shot; the failure paths later undo this with resetCaptureView.
                    showLoading("处理中");
                    if (toneGenerator == null) {
                        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                    }
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
                    // Only the JPEG callback is supplied, so processing starts once compressed
                    // data is ready; any exception here, including one from a camera that is not
                    // open, lands in the catch block.
                    camera.takePicture(null, null, new PictureTakenCallback());
                } catch (Throwable th) {
                    ThrowableExtension.printStackTrace(th);
                    CommonUtil.ToastMessage(TakeIDCardActivity.this, "拍照失败，请重试！");
                    // Restores the overlay and tries to restart the preview; a second failure is
                    // ignored so the click handler itself never throws.
                    resetCaptureView();
                    try {
                        camera.startPreview();
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flashOn flips and the icon changes even with no open camera, because the light
                // helpers then simply return.
                if (!flashOn) {
                    flashOn = true;
                    openLight();
                    flashButton.setBackgroundResource(R.drawable.flash_open);
                } else {
                    flashOn = false;
                    offLight();
                    flashButton.setBackgroundResource(R.drawable.flash_default);
                }
            }
        });
    }

    /**
     * Switches on the continuous torch by reading the camera's current parameters, changing only
     * the flash mode and writing them back.
     */
    public void openLight() {
        if (camera != null) {
            Camera.Parameters mParameters;
            mParameters = camera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(mParameters);
        }
    }

    /**
     * Counterpart of openLight that sets the flash mode to off.
     */
    public void offLight() {
        if (camera != null) {
            Camera.Parameters mParameters;
            mParameters = camera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(mParameters);
        }
    }

    private void readIntent() {
        intent = getIntent();
        // Flag becomes cardSide, which is also sent as the OCR request's side and returned as the
        // result's flag; IDUrl is optional.
        cardSide = intent.getStringExtra("Flag");
        idUrl = intent.getStringExtra("IDUrl");
    }

    //让相机可以自动对焦
    private void scheduleAutoFocus() {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (camera == null) {
                    return;
                }
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            configureCamera();
                        }
                    }
                });
            }
        };
    }

    //取照片
    private final class PictureTakenCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // takePicture stops the preview, so it is restarted at once to keep the viewfinder
            // live while the image is handled.
            camera.startPreview();
            // Decoding, cropping, saving, the OpenCV check and Base64 encoding run on a new
            // thread, off the thread that delivered the picture.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    processCapturedImage(data);
                }
            }).start();
        }
    }

    //相机参数配置
    private void configureCamera() {
        // Reads the live parameters each time so the changes below build on the camera's current
        // state.
        cameraParams = camera.getParameters();
        cameraParams.setPictureFormat(ImageFormat.JPEG);

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        //获取屏幕的分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int top = rect.top;

        // Sizes are searched only on the first call; after that the cached choices are applied
        // again.
        ensurePictureSize(cameraParams);
        ensurePreviewSize(cameraParams);

        if (pictureSize != null) {
            cameraParams.setPictureSize(pictureSize.width, pictureSize.height);
        }
        if (previewSize != null) {
            cameraParams.setPreviewSize(previewSize.width, previewSize.height);
        }

        // Continuous picture focus exists from API 14; older releases fall back to single-shot
        // auto focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        // Turns the preview by 90 degrees, matching the 90-degree turn cutImage applies to the
        // captured JPEG.
        setCameraRotation(cameraParams, camera);

        // If the driver rejects the set, the error is logged and the camera keeps its previous
        // settings.
        try {
            camera.setParameters(cameraParams);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        camera.startPreview();
        // cancelAutoFocus lets continuous focus mode resume after any earlier autoFocus pass.
        camera.cancelAutoFocus();
    }

    private void ensurePictureSize(Camera.Parameters cameraParams) {
        if (pictureSize != null) {
            return;
        }
        pictureSize = findPictureSize();
    }

    private void ensurePreviewSize(Camera.Parameters cameraParams) {
        if (previewSize != null) {
            return;
        }
        previewSize = findPreviewSize();
    }

    private void setCameraRotation(Camera.Parameters params, Camera camera) {
        int rotation = 90;
        // From API 8 the preview display is rotated through setDisplayOrientation; before that
        // only the picture rotation parameter is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            setDisplayOrientation(camera, rotation);
        } else {
            params.setRotation(rotation);
        }
    }

    //图像角度旋转适配
    private void setDisplayOrientation(Camera camera, int angle) {
        Class<?> downPolymorphic;
        try {
            downPolymorphic = camera.getClass();
            // The method is looked up by reflection so this class still loads on releases without
            // it; any lookup or invocation error is only logged.
            Method downPolymorphicMethod = downPolymorphic.getMethod("setDisplayOrientation", new Class[]{int.class});
            if (downPolymorphicMethod != null) {
                downPolymorphicMethod.invoke(camera, angle);
            }
        } catch (Exception e1) {
            Log.e("Came_e", "图像出错");
        }
    }

    /**
     * Picks the largest supported picture size whose portrait shape is close to the screen's, and
     * falls back to the camera's default picture size when none qualifies.
     */
    private Camera.Size findPictureSize() {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPictureSizes();

        StringBuilder builder = new StringBuilder();
        for (Camera.Size size : rawSupportedSizes) {
            builder.append(size.width);
            builder.append('x');
            builder.append(size.height);
            builder.append(" ");
        }
        Log.d(TAG, "Supported picture resolutions: " + builder);

        Camera.Size defaultSize = parameters.getPictureSize();
        Log.d(TAG, "default picture resolution " + defaultSize.width + "x" + defaultSize.height);

        // Sort by size, descending
        List<Camera.Size> sortedSupportedSizes = new ArrayList<Camera.Size>(rawSupportedSizes);
        // Orders sizes by pixel count, largest first, so index 0 after filtering is the largest
        // size that passes.
        Collections.sort(sortedSupportedSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });

        // 去掉宽高比与屏幕相差过大的尺寸
        double screenAspectRatio = (double) MyApplication.getApp().getScreenWidth() / (double) MyApplication.getApp().getScreenHeight();
        Iterator<Camera.Size> it = sortedSupportedSizes.iterator();
        while (it.hasNext()) {
            Camera.Size candidateSize = it.next();
            int realWidth = candidateSize.width;
            int realHeight = candidateSize.height;
            // Each size is compared in portrait form, short side over long side, so 4000x3000 and
            // 3000x4000 both give 0.75.
            boolean isCandidateLandscape = realWidth > realHeight;
            int maybeFlippedWidth = isCandidateLandscape ? realHeight : realWidth;
            int maybeFlippedHeight = isCandidateLandscape ? realWidth : realHeight;
            double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > ASPECT_TOLERANCE) {
                it.remove();
            }
        }

        if (!sortedSupportedSizes.isEmpty()) {
            return sortedSupportedSizes.get(0);
        }
        return defaultSize;
    }

    /**
     * Ranks preview sizes the same way as findPictureSize, but also drops small sizes and returns
     * early on a size whose portrait form equals the screen exactly.
     */
    private Camera.Size findPreviewSize() {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size defaultPreviewSize = parameters.getPreviewSize();
        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();

        // A null supported list leaves the camera's default preview size in place.
        if (rawSupportedSizes == null) {
            return defaultPreviewSize;
        }

        // Sort by size, descending
        List<Camera.Size> supportedPreviewSizes = new ArrayList<Camera.Size>(rawSupportedSizes);
        Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });

        StringBuilder previewSizesString = new StringBuilder();
        for (Camera.Size size : supportedPreviewSizes) {
            previewSizesString.append(size.width).append('x').append(size.height).append(' ');
        }
        Log.v(TAG, "Supported preview resolutions: " + previewSizesString);

        double screenAspectRatio = (double) MyApplication.getApp().getScreenWidth() / (double) MyApplication.getApp().getScreenHeight();

        // 去掉过小或宽高比与屏幕相差过大的尺寸，与屏幕完全一致时直接返回
        Iterator<Camera.Size> it = supportedPreviewSizes.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewSize = it.next();
            int realWidth = supportedPreviewSize.width;
            int realHeight = supportedPreviewSize.height;
            // For example 480x240 (115,200 pixels) is dropped, while 640x480 (307,200) goes on to
            // the shape test.
            if (realWidth * realHeight < MIN_PREVIEW_PIXELS) {
                it.remove();
                continue;
            }

            boolean isCandidateLandscape = realWidth > realHeight;
            int maybeFlippedWidth = isCandidateLandscape ? realHeight : realWidth;
            int maybeFlippedHeight = isCandidateLandscape ? realWidth : realHeight;
            double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > ASPECT_TOLERANCE) {
                it.remove();
                continue;
            }

            // The list is largest first, so the first exact match found is returned before the
            // rest are filtered; on a 1080x1920 screen a 1920x1080 preview matches.
            if (maybeFlippedWidth == MyApplication.getApp().getScreenWidth() && maybeFlippedHeight == MyApplication.getApp().getScreenHeight()) {
                return supportedPreviewSize;
            }
        }

        // just get the most suite size
        if (!supportedPreviewSizes.isEmpty()) {
            return supportedPreviewSizes.get(0);
        }

        return defaultPreviewSize;
    }


    private final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Stops and releases the camera and nulls the field, so the next surfaceCreated opens
            // it again; errors during release are swallowed.
            try {
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceholder) {
            // Opens, binds to the surface, configures, then previews; a failure at any step is
            // only logged, and the screen is then left without a preview.
            if (camera == null) {
                try {
                    camera = Camera.open();
                    camera.setPreviewDisplay(surfaceholder);
                    configureCamera();
                    camera.startPreview();
                } catch (Throwable th) {
                    ThrowableExtension.printStackTrace(th);
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
            scheduleAutoFocus();
        }

    }

    /**
     * Runs on the worker thread started by PictureTakenCallback, so every view change here is
     * posted with runOnUiThread.
     */
    private void processCapturedImage(byte[] jpegData) {
        try {
            // 据生成的参数进行裁剪
            Log.d(TAG, "time + cutImage 上 ");
            croppedBitmap = cutImage(jpegData);
            Log.d(TAG, "time + cutImage 下 ");

            Log.d(TAG, "time + saveBitmap 上 ");
            saveBitmap(croppedBitmap);
            Log.d(TAG, "time + saveBitmap 下 ");

            // ocrSuccess comes from the OpenCV check that saveBitmap just ran; when it is false,
            // no network request is made.
            if (ocrSuccess) {
                // Re-decodes from savedPath so the OCR payload comes from the same file the
                // checker saw and that uploadImg later sends.
                croppedBitmap = BitmapFactory.decodeFile(savedPath);
                Log.d(TAG, "time + bitmapToBase64 上 ");
                base64Image = bitmapToBase64(croppedBitmap);
                Log.d(TAG, "time + bitmapToBase64 下 ");
                Log.d(TAG, "time + doPostOCRIDCardRequest 上 ");

                //网络请求
                IDCardOCRReqBean bean = new IDCardOCRReqBean();
                bean.imgBase64 = base64Image;
                // side carries the raw Flag extra, so the server sees "face" or "back".
                bean.side = cardSide;
                JSONObject jsonObject = (JSONObject) JSON.toJSON(bean);
                ocrPresenter.doPostOCRIDCardRequest(jsonObject);
            } else {
                // Toasts and view changes must run on the UI thread, so this failure is posted
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.ToastMessage(TakeIDCardActivity.this, "未能识别有效信息，请重新拍摄");
                        resetCaptureView();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while cropping, saving or encoding ends in the same retake prompt.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtil.ToastMessage(TakeIDCardActivity.this, "未能识别有效信息，请重新拍摄");
                    resetCaptureView();
                }
            });
        }
    }

    /**
     * Needs showLoading to have run first, since that sets loadingDialog; it is called on the
     * failure paths and after an upload reply.
     */
    private void resetCaptureView() {
        loadingDialog.dismiss();
        cropView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new dialog with a transparent window each call and blocks back and outside taps, so
     * the user cannot close it while processing runs.
     */
    private void showLoading(String msg) {
        cropView.setVisibility(View.INVISIBLE);
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvTemp = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        tvTemp.setText(msg);
        loadingDialog.show();
    }


    /**
     * 裁剪照片
     *
     * @param data byte[]数组类型的图片数据
     * @return Bitmap
     */
    private Bitmap cutImage(byte[] data) {
        // Decodes the JPEG, turns it upright, then keeps a horizontal band of the picture; if the
        // overlay view is missing, the decoded image is returned uncropped.
        Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);

        if (cropView == null) {
            return image;
        } else {
            Matrix matrix = new Matrix();
            matrix.reset();
            // The 90-degree turn swaps the dimensions, so a 4000x3000 capture becomes 3000 wide
            // and 4000 tall.
            matrix.setRotate(90);
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            // 获取屏幕的分辨率
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels - rect.top;
            Log.d(TAG, "cutImage: screenHeight: " + screenHeight + " screenWidth: " + screenWidth);

            // 根据matrix的变形参数将图像摆正了
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            // 要得到bitmap的分辨率
            int realHeight = image.getHeight();
            int realWidth = image.getWidth();
            Log.d(TAG, "cutImage: bitmap.getHeight(): " + realHeight + " bitmap.getWidth(): " + realWidth);

            int heightRatio = realHeight / screenHeight;
            int widthRatio = realWidth / screenWidth;
            float startX = cropView.getX();
            float startY = cropView.getY();
            float scaleX = cropView.getScaleX();
            float scaleY = cropView.getScaleY();
            Log.d(TAG, "cutImage: x: " + startX + " y: " + startY + " scaleX: " + scaleX + " scaleY: " + scaleY);

            // 计算剪裁的参数
            int cropViewTop = cropView.getTop();
            int cropViewLeft = cropView.getLeft();
            int cropViewRight = cropView.getRight();
            int cropViewBottom = cropView.getBottom();
            Log.d(TAG, "cutImage: top: " + cropViewTop + " left: " + cropViewLeft + " right: " + cropViewRight + " bottom: " + cropViewBottom);

            // 取高度的2/11到6/11之间的部分
            int heightCrop = realHeight / 11;
            int widthCrop = realWidth - cropViewLeft;
            return Bitmap.createBitmap(image, cropViewLeft, heightCrop * 2, widthCrop, heightCrop * 4);
        }
    }

    //保存照片并用OpenCV处理
    private void saveBitmap(Bitmap bmap) {
        // The millisecond timestamp keeps each capture's name distinct; the same name is reused as
        // the multipart filename in uploadImg.
        this.fileName = "IDCard#" + System.currentTimeMillis() + ".png";
        // Kept in internal app storage, which needs no storage permission.
        File dirFile = new File(getFilesDir(), SAVE_DIR);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        savedPath = new File(dirFile, fileName).getAbsolutePath();
        Log.d(TAG, "time + saveBitmap: bitmapToFile 上");
        bitmap2File(bmap, new File(savedPath));
        Log.d(TAG, "time + saveBitmap: bitmapToFile 下");
        // The checker gets the card side and judges the saved file; its boolean becomes
        // ocrSuccess, and an exception from it is only logged.
        OpenCvPicChecker openCVPicChecker = new OpenCvPicChecker(this, cardSide);
        try {
            ocrSuccess = openCVPicChecker.getOpenCVPic(savedPath);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Compresses to JPEG at quality 50 to keep the OCR payload small; it returns null for a null
     * bitmap or on an IOException, and Base64.DEFAULT wraps the text with line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        Log.d(TAG, "bitmapToBase64: ");
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        Log.d(TAG, "bitmapToBase64: ");
        return result;
    }

    /**
     * Sends the saved capture as the multipart field "file", named with fileName; the reply
     * arrives at infoAfterUploadFile. It is called only after ocrIDCardRes accepts the fields.
     */
    public void uploadImg() {
        Log.d(TAG, "time + uploadImg 上");
        uploadFile = new File(savedPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/otcet-stream"), uploadFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, requestBody);
        uploadPresenter.doUploadFileRequest(part);
    }

    /**
     * Writes the bitmap as JPEG at full quality and returns compress's result, or false if opening
     * or writing the file throws.
     */
    public static boolean bitmap2File(Bitmap bitmap, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return result;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    @Override
    public void ocrIDCardRes(IDCardOCRResBean info) {
        Log.d(TAG, "time + doPostOCRIDCardRequest 下");
        if (cardSide.equals("face")) {
            //如果成功则上传
            if (info != null && info.success && !StringUtils.isEmpty(info.config_str) && !StringUtils.isEmpty(info.request_id) && !StringUtils.isEmpty(info.name) && !StringUtils.isEmpty(info.sex) && !StringUtils.isEmpty(info.nationality) && !StringUtils.isEmpty(info.birth) && !StringUtils.isEmpty(info.address) && !StringUtils.isEmpty(info.num)) {
                idNum = info.num;
                uploadImg();
            } else {
                CommonUtil.ToastMessage(TakeIDCardActivity.this, "未能识别有效信息，请重新拍摄");
                resetCaptureView();
            }
        } else if (cardSide.equals("back")) {
            if (info != null && info.success && !StringUtils.isEmpty(info.config_str) && !StringUtils.isEmpty(info.start_date) && !StringUtils.isEmpty(info.end_date) && !StringUtils.isEmpty(info.issue) && !StringUtils.isEmpty(info.request_id)) {
                uploadImg();
            } else {
                CommonUtil.ToastMessage(TakeIDCardActivity.this, "未能识别有效信息，请重新拍摄");
                resetCaptureView();
            }
        }
    }


    @Override
    public void infoAfterUploadFile(final InfoAfterUploadFileBean info) {
        if (info == null || StringUtils.isEmpty(info.url)) {
            resetCaptureView();
            return;
        }
        final IdShowDialog dialog = new IdShowDialog(this);
        // Shows the local file that was uploaded, and clears the loading state before the confirm
        // dialog appears.
        dialog.setIv2(uploadFile);
        resetCaptureView();
        dialog.show();
        dialog.setIdShowDialogListener(new IdShowDialog.OnIdShowActionListener() {
            @Override
            public void onOk() {//成功
                // The result carries the server url, the local path and the side; the caller tells
                // the two sides apart by the "flag" extra.
                Intent intent = new Intent();
                intent.putExtra("IdUrl", info.url);
                intent.putExtra("IdCardFilePath", savedPath);
                intent.putExtra("flag", cardSide);
                //只有身份证正面才获取并上传身份证号码
                if (cardSide.equals("face")) {
                    // Only the face side carries the ID number, which ocrIDCardRes stored from the
                    // OCR reply.
                    intent.putExtra("IdNum", idNum);
                }
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCancel() {//取消退出
                finish();
            }

            @Override
            public void onAgain() {//重新拍一张
                // Again only closes the dialog; the preview was restarted right after the shot, so
                // another capture can follow at once.
                dialog.dismiss();
            }
        });
        Log.d(TAG, "time + uploadImg 下 ");
    }

    @Override
    public void modifyUserInfo(ModifyUserInfoBean info) {

    }
}
