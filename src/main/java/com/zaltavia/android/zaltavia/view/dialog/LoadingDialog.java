/*
 * Builds all its content in the constructor: a vertical box with a rounded, dark, see-through
 * background holding an indeterminate spinner above a white label, set in a window whose own
 * background is made transparent.
 */
package com.zaltavia.android.zaltavia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark box with a spinner and "加载中..." shown while a long request runs. It stays until
 * dismissed: neither the back key nor a tap outside closes it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Android needs window features requested before setContentView; this one removes the
        // title area above the box.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // ARGB with alpha 0xCC, black at about 80% opacity.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackgroundDrawable(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = (int) (36 * density);
        box.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        box.addView(text, textParams);

        setContentView(box);
        if (getWindow() != null) {
            // Clears the window's default background so only the rounded box shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // With both off, only dismiss() removes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
