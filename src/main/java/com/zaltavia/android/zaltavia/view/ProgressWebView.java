package com.zaltavia.android.zaltavia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;

/**
 * WebView with a thin progress bar along its top edge while a page loads, that also answers the
 * page's file inputs. A file input that asks for capture opens the camera (request code 0x01),
 * any other opens a file picker (request code 0x02). The hosting activity hands the results back:
 * onActivityCallBack(true, null) after the camera, onActivityCallBack(false, uri) with the picked
 * file, nodata() when the picker returned nothing; each of these answers the waiting input.
 */
public class ProgressWebView extends WebView {

    public static final int REQUEST_CAMERA = 0x01;
    public static final int REQUEST_FILE = 0x02;

    private final ProgressBar progressBar;
    private ValueCallback<Uri[]> filePathCallback;
    /** Where the camera writes the photo it takes for a file input. */
    private File cameraFile;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * Answers the waiting file input. After the camera (fromCamera true) it gets the photo if one
     * was taken; otherwise it gets the given uri.
     */
    public void onActivityCallBack(boolean fromCamera, Uri uri) {
        if (filePathCallback == null) {
            return;
        }
        Uri result = uri;
        if (fromCamera) {
            result = cameraFile != null && cameraFile.length() > 0 ? Uri.fromFile(cameraFile) : null;
        }
        filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
        filePathCallback = null;
    }

    /** The picker returned nothing: the file input is answered with no file, so it can be used again. */
    public void nodata() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    private boolean openFileChooser(WebChromeClient.FileChooserParams params) {
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        try {
            if (params != null && params.isCaptureEnabled()) {
                activity.startActivityForResult(cameraIntent(activity), REQUEST_CAMERA);
            } else {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                String[] types = params == null ? null : params.getAcceptTypes();
                pick.setType(types != null && types.length > 0 && types[0] != null && types[0].length() > 0
                        ? types[0] : "*/*");
                activity.startActivityForResult(Intent.createChooser(pick, "选择文件"), REQUEST_FILE);
            }
            return true;
        } catch (RuntimeException e) {
            // No app can answer the intent.
            return false;
        }
    }

    private Intent cameraIntent(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = Environment.getExternalStorageDirectory();
        try {
            cameraFile = File.createTempFile("web_upload", ".jpg", dir != null && dir.canWrite() ? dir : activity.getCacheDir());
        } catch (IOException e) {
            cameraFile = null;
            return intent;
        }
        Uri output;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            output = Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                         FileChooserParams fileChooserParams) {
            // A new input replaces one still waiting, which is answered with no file.
            nodata();
            filePathCallback = callback;
            if (!openFileChooser(fileChooserParams)) {
                filePathCallback = null;
                return false;
            }
            return true;
        }
    }
}
