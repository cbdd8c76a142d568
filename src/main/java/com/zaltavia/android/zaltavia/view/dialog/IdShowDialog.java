/*
 * Shows an image set with setIv (a URL or relative path) or setIv2 (a local file), and sends
 * cancel, ok and again taps to an OnIdShowActionListener. The dialog cannot be closed by back
 * presses or outside taps, and its buttons only call the listener.
 */
package com.zaltavia.android.zaltavia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;

import java.io.File;

public class IdShowDialog extends Dialog {

    private ImageView imageView;
    private String imageUrl;
    private TextView okButton;
    private TextView cancelButton;
    private File imageFile;
    private TextView againButton;

    public IdShowDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initViews();
        // loadImage reads the fields set by setIv and setIv2, so those must be called before the
        // first show. onCreate runs once per instance, so later setter calls do not reload the
        // image.
        loadImage();
        bindClickListeners();
    }

    private void loadImage() {
        // A null URL skips this step. A value containing http loads as given. Any other value is
        // appended to ApiUrls.pHttpsBaseUrl with no separator added, so img/a.jpg loads from the
        // base URL followed directly by img/a.jpg.
        if (imageUrl != null) {
            // Relative paths are resolved against the app's base URL
            if (imageUrl.contains("http")) {
                Glide.with(MyApplication.getContext()).load(imageUrl).into(imageView);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + imageUrl).into(imageView);
            }
        }

        // If both a URL and a file are set, the file load is issued second into the same
        // ImageView, and Glide replaces the earlier request with it.
        if (imageFile != null) {
            Glide.with(MyApplication.getContext()).load(imageFile).into(imageView);
        }
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOk();
            }
        });

        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgain();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.dialog_id_show);
        okButton = (TextView) findViewById(R.id.ok);
        cancelButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        imageView = (ImageView) findViewById(R.id.iv);
        againButton = (TextView) findViewById(R.id.again);
    }

    public void setIv(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIv2(File imageFile) {
        this.imageFile = imageFile;
    }

    public interface OnIdShowActionListener {
        void onCancel();
        void onOk();
        void onAgain();
    }

    private OnIdShowActionListener listener;

    /**
     * Must be set before any of the three buttons is tapped, since each handler calls listener
     * directly.
     */
    public void setIdShowDialogListener(OnIdShowActionListener listener) {
        this.listener = listener;
    }
}
