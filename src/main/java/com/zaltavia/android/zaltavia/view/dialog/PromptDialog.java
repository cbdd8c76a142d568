/*
 * Shows one full-screen prompt whose image, texts and buttons depend on the "Flag" string extra of
 * the Intent given to the constructor. onCreate binds the views from dialog_my_new, reads the flag
 * and then sets up the views for it, so binding must come first. A flag with no matching case
 * leaves the layout as inflated. Button, close-icon and background taps go to a
 * PromptClickListener set through setOnClickListener, and the dialog never closes itself on those
 * taps.
 */
package com.zaltavia.android.zaltavia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;

/**
 * 万能提示框
 */

public class PromptDialog extends Dialog {
    private static final String TAG = "i";
    /**
     * Read once from the intent in onCreate; it must be non-null, because a switch on a null
     * String throws NullPointerException.
     */
    private String flag;
    private final Context context;
    private final Intent intent;
    private ImageView closeIcon;
    private TextView rightButton, leftButton;
    private View middleLine;
    private TextView longText, shortText;
    private ImageView image;
    private RelativeLayout background;
    /**
     * Read at tap time, so it may be set after show(), but it must be set before any tap that a
     * case forwards.
     */
    private PromptClickListener listener;

    public PromptDialog(Context context, Intent intent) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.intent = intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_new);
        setCanceledOnTouchOutside(true);

        bindViews();
        readFlag();
        updateContent();
    }

    private void readFlag() {
        flag = intent.getStringExtra("Flag");
    }

    private void updateContent() {
        // Each case sets its own image, texts and listeners; views that a case does not touch keep
        // their layout state.
        switch (flag) {
            case "一键创业":
                // The case that shows icon_yes offers a single button: the close icon, the left
                // button and the divider are hidden, and only the right button reports to the
                // listener.
                closeIcon.setVisibility(View.GONE);
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_yes));
                shortText.setText("-提交成功-");
                longText.setText("稍后我们的客服会与您取得联系，请耐心等待并保持电话畅通");
                leftButton.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
                rightButton.setText("确定");
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRightClick();
                    }
                });

                // With cancel turned off, neither the back key nor an outside touch closes the
                // dialog, which overrides the earlier setCanceledOnTouchOutside(true), so only the
                // listener can end it.
                setCancelable(false);

                break;
            case "通知权限":
                // These two flags match a case but change nothing, so the inflated layout shows as
                // is.
                break;
            case "通讯录权限":
                break;
            case "优惠卷":
                // The case that shows icon_coupon stays cancelable and forwards taps on both
                // buttons and on the background.
                closeIcon.setVisibility(View.GONE);
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_coupon));
                shortText.setText("-提示-");
                longText.setText("您的优惠卷已发放");
                rightButton.setText("去看看");
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRightClick();
                    }
                });
                leftButton.setText("知道了");
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLeftClick();
                    }
                });
                background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBgClick();
                    }
                });

                break;
            case "自定义订单":
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_order));
                shortText.setText("-提示-");
                longText.setText("您的自定义订单已生成");
                rightButton.setText("直接付款");
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRightClick();
                    }
                });
                leftButton.setText("查看订单");
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLeftClick();
                    }
                });
                // An empty listener still takes background taps, so they do nothing here; the
                // visible close icon is what reports onBgClick in this case.
                background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBgClick();
                    }
                });

                // Cancel is off here too, so only the two buttons and the close icon react.
                setCancelable(false);

                break;
        }
    }

    private void bindViews() {
        closeIcon = (ImageView) findViewById(R.id.iconClose);
        rightButton = (TextView) findViewById(R.id.buttonRight);
        middleLine = (View) findViewById(R.id.middleLineBetweenButtons);
        leftButton = (TextView) findViewById(R.id.buttonLeft);
        longText = (TextView) findViewById(R.id.longText);
        shortText = (TextView) findViewById(R.id.shortText);
        image = (ImageView) findViewById(R.id.img);
        background = (RelativeLayout) findViewById(R.id.bg);
    }

    public void setOnClickListener(PromptClickListener listener) {
        this.listener = listener;
    }


    public interface PromptClickListener {
        void onLeftClick();

        void onRightClick();

        void onBgClick();
    }
}
