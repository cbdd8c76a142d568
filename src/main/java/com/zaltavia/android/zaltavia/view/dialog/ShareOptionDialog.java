/*
 * Shows a bottom sheet of share targets for one link, title, description and optional image,
 * handing each choice to a CommonUtil helper or to the clipboard. The constructor stores the share
 * data, inflates the layout, registers this dialog as the click listener for the seven option
 * views and sets the content. onCreate then pins the window to the bottom at the full display
 * width. Every click runs its action, if any, and then closes the dialog.
 */
package com.zaltavia.android.zaltavia.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;

public class ShareOptionDialog extends Dialog implements View.OnClickListener {

    /**
     * Passed to the Weibo, QQ and QZone helpers, which take an Activity as well as a context.
     */
    private final Activity activity;
    private View contentView;
    private String shareUrl, shareTitle, shareDescription, shareImage;
    private ClipboardManager clipboardManager;
    private Context context;
    private static final String TAG = "l";

    public ShareOptionDialog(Context context, String shareUrl, String shareTitle, String shareDescription, @Nullable String shareImage, Activity activity) {
        super(context, R.style.quick_option_dialog);

        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        // May be null; it is passed unchanged to every share helper.
        this.shareImage = shareImage;
        this.context = context;
        this.activity = activity;

        contentView = View.inflate(context, R.layout.dialog_share_option_2nd, null);
        contentView.findViewById(R.id.wechatFriend).setOnClickListener(this);
        contentView.findViewById(R.id.shareLink).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        contentView.findViewById(R.id.weChatMoment).setOnClickListener(this);
        contentView.findViewById(R.id.weiBo).setOnClickListener(this);
        contentView.findViewById(R.id.QZone).setOnClickListener(this);
        contentView.findViewById(R.id.QQ).setOnClickListener(this);
        // Window features must be requested before content is set, so this call has to come before
        // setContentView below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only touches that no option view takes reach this listener; returning true consumes the
        // event after closing the dialog.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ShareOptionDialog.this.dismiss();
                return true;
            }
        });

        // Called with true on every construction, before the dialog is shown or any option is
        // tapped.
        AppPrefs.getInstance().屏蔽回调(true);
        super.setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setGravity(Gravity.BOTTOM);
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechatFriend:
                // The WeChat friend and moment cases differ only in the int passed: 0 here and 1
                // below.
                CommonUtil.weChatShare(contentView.getContext(), shareUrl, shareTitle, shareDescription, 0, shareImage);
                break;
            case R.id.shareLink:
                // Copies shareUrl as plain text with the label "text" and confirms with a toast.
                clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", shareUrl);
                clipboardManager.setPrimaryClip(mClipData);
                CommonUtil.ToastMessage(context, "已复制链接");
                break;
            case R.id.weChatMoment:
                CommonUtil.weChatShare(contentView.getContext(), shareUrl, shareTitle, shareDescription, 1, shareImage);
                break;
            case R.id.weiBo:
                CommonUtil.weiBoShare(contentView.getContext(), activity, shareUrl, shareTitle, shareDescription, shareImage);
                break;
            case R.id.QQ:
                CommonUtil.qqShare(contentView.getContext(), activity, shareUrl, shareTitle, shareDescription, shareImage);
                break;
            case R.id.QZone:
                CommonUtil.qZoneShare(contentView.getContext(), activity, shareUrl, shareTitle, shareDescription, shareImage);
                break;
        }
        // Runs for every id, so the cancel option, which has no case of its own, just closes the
        // dialog.
        dismiss();
    }
}
