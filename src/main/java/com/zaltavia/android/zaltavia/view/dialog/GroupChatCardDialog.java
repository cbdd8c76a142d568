/*
 * Shows a group-chat card with the group number and a QR code built from it, plus buttons to save
 * the code or close. The caller must call setGroupChatNumber before show(), because onCreate binds
 * the views, renders the code once and then wires the buttons. The rendered bitmap stays in
 * qrBitmap, so the save button writes that same image to a PNG, adds it to the media store and
 * requests a media scan.
 */
package com.zaltavia.android.zaltavia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.util.QrCodeUtil;

import java.io.FileNotFoundException;

import org.kymjs.kjframe.utils.FileUtils;

public class GroupChatCardDialog extends Dialog {

    private TextView groupChatNumberText;
    private ImageView qrCodeImage;
    /**
     * roomId is only a copy of groupChatNumber, taken when the code is rendered.
     */
    private String groupChatNumber, roomId;
    private Bitmap qrBitmap;
    private Button saveButton, forgetButton;

    public GroupChatCardDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        setCanceledOnTouchOutside(true);

        bindViews();
        // Must run after bindViews because it writes into the bound views, and groupChatNumber is
        // read only here, so setting it after the first show() does not change the card.
        showQrCode();
        bindListeners();
    }

    private void bindListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes after every save attempt, whether or not the write succeeded.
                saveQrCode();
                dismiss();
            }
        });

        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void saveQrCode() {
        // All three steps use the same path, built from the save folder and the group number. The
        // PNG is written first, then a copy is inserted into the media store, then a scan is
        // broadcast. The last two steps run only when the write returns true.
        if (FileUtils.bitmapToFile(qrBitmap, FileUtils.getSavePath("SampleApp") + "/示例应用群名片/群—" + groupChatNumber + ".png")) {
            Toast.makeText(MyApplication.getContext(), "二维码已保存", Toast.LENGTH_SHORT).show();
            try {
                MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), FileUtils.getSavePath("SampleApp") + "/示例应用群名片/群—" + groupChatNumber + ".png", "示例应用群-" + groupChatNumber + "-名片", null);
            } catch (FileNotFoundException e) {
                // A failed media-store insert is only logged; the success toast has already been
                // shown by then.
                e.printStackTrace();
            }
            MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(FileUtils.getSavePath("SampleApp") + "/示例应用群名片/群—" + groupChatNumber + ".png")));
        } else {
            Toast.makeText(MyApplication.getContext(), "二维码保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void showQrCode() {
        // With no number set, the text and image keep their layout defaults and qrBitmap stays
        // null.
        if (groupChatNumber != null) {
            groupChatNumberText.setText(groupChatNumber);
            roomId = groupChatNumber;
            try {
                // For number "88" this encodes ApiUrls.db7Url followed by "chat/room/88/join".
                qrBitmap = QrCodeUtil.Create2DCode(String.format(ApiUrls.db7Url + "chat/room/%s/join", roomId));
                qrCodeImage.setImageBitmap(qrBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    private void bindViews() {
        groupChatNumberText = (TextView) findViewById(R.id.group_chat_number);
        qrCodeImage = (ImageView) findViewById(R.id.qr_code);
        saveButton = (Button) findViewById(R.id.save_it);
        forgetButton = (Button) findViewById(R.id.forget_it);
    }

    public void setGroupChatNumber(String s) {
        this.groupChatNumber = s;
    }

}
