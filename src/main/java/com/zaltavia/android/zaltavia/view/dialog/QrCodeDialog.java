/*
 * Shows a full-screen dialog with a fixed QR image from the drawable resources and lets the user
 * save that image to storage. The two-argument constructor does all the setup. It inflates the
 * layout and loads the drawable into the image view. It starts a background thread that decodes
 * the same drawable into a 1280 by 1280 bitmap for saving, then wires the touch, long-press and
 * save handlers. A long press reveals the save button, which writes the bitmap to a PNG, inserts
 * it into the media store and requests a media scan. onCreate only stretches the window.
 */
package com.zaltavia.android.zaltavia.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;

import java.io.FileNotFoundException;
import java.util.concurrent.ExecutionException;

import org.kymjs.kjframe.utils.FileUtils;

public class QrCodeDialog extends Dialog {

    private Button saveButton;
    /**
     * Written by the background thread; it stays null until the decode finishes, and for good if
     * the decode fails.
     */
    private Bitmap qrBitmap;
    private ImageView qrImage;

    public QrCodeDialog(Context context) {
        this(context, R.style.quick_option_dialog);
    }

    public QrCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Inflated with no parent, so the root's own layout params are not applied; the window
        // size is set in onCreate instead.
        @SuppressLint("InflateParams") View contentView = this.getLayoutInflater().inflate(
                R.layout.dialog_zaltavia_qr_code, null);

        saveButton = (Button) contentView.findViewById(R.id.dialog_zaltavia_qr_code_save_button);
        qrImage = (ImageView) contentView.findViewById(R.id.iv_qr_code);

        Glide.with(MyApplication.getContext()).load(R.drawable.zaltavia_qrcode_2)
                .into(qrImage);

        // Glide's get() blocks until the decode is done, so it runs on its own thread rather than
        // the one building the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    qrBitmap = Glide.with(MyApplication.getContext()).load(R.drawable.zaltavia_qrcode_2).
                            asBitmap()
                            .centerCrop()
                            .into(1280, 1280)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Only touches that no child takes reach this listener, so the first touch on empty space
        // closes the dialog; returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                QrCodeDialog.this.dismiss();
                return false;
            }
        });


        // Nothing in this class hides the button again once it is shown; returning false does not
        // mark the long press as handled.
        qrImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveButton.setVisibility(View.VISIBLE);
                return false;
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name never changes, so each save overwrites the earlier PNG and then
                // adds another media-store entry.
                if (FileUtils.bitmapToFile(qrBitmap, FileUtils.getSavePath("SampleApp") + "/二维码/sampleapp_qrcode.png")) {
                    Toast.makeText(MyApplication.getContext(), "二维码已保存", Toast.LENGTH_SHORT).show();
                    try {
                        MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), FileUtils.getSavePath("SampleApp") + "/二维码/sampleapp_qrcode.png", "sampleapp_qrcode", null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(FileUtils.getSavePath("SampleApp") + "/二维码/sampleapp_qrcode.png")));
                } else {
                    Toast.makeText(MyApplication.getContext(), "二维码保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        super.setContentView(contentView);
    }

    /**
     * Only passes through to Dialog: no layout is inflated and no handlers are set, so the view
     * fields stay null.
     */
    protected QrCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // make this dialog full screen
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
    }
}
