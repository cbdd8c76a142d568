// Stand-in for the AlertView library (not served): a real dialog. Alert style is a centred panel
// with title, message, any extra views and buttons; ActionSheet style sits at the bottom with the
// items and a separate cancel button. A tap closes the dialog and reports the position.
package com.bigkoo.alertview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCELPOSITION = -1;

    private static final int COLOR_PANEL = Color.WHITE;
    private static final int COLOR_PRESSED = Color.parseColor("#E4E4E4");
    private static final int COLOR_DIVIDER = Color.parseColor("#D8D8D8");
    private static final int COLOR_TITLE = Color.parseColor("#222222");
    private static final int COLOR_MESSAGE = Color.parseColor("#666666");
    private static final int COLOR_BUTTON = Color.parseColor("#007AFF");
    private static final int COLOR_DESTRUCTIVE = Color.parseColor("#FF3B30");

    private final Context context;
    private final Style style;
    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> destructive = new ArrayList<>();
    private final List<String> others = new ArrayList<>();
    private final OnItemClickListener onItemClickListener;

    private final Dialog dialog;
    private final LinearLayout panel;
    private final LinearLayout extContainer;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.style = style == null ? Style.Alert : style;
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            this.destructive.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            this.others.addAll(Arrays.asList(others));
        }
        this.onItemClickListener = onItemClickListener;

        // This stub shows the alert in its own Dialog window. The AlertView library instead adds
        // its view to the activity's decor view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);

        FrameLayout root = new FrameLayout(context);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (this.style == Style.Alert) {
            panelParams.gravity = Gravity.CENTER;
            panelParams.leftMargin = dp(40);
            panelParams.rightMargin = dp(40);
            buildAlert();
        } else {
            panelParams.gravity = Gravity.BOTTOM;
            panelParams.leftMargin = dp(10);
            panelParams.rightMargin = dp(10);
            panelParams.bottomMargin = dp(10);
            buildActionSheet();
        }
        root.addView(panel, panelParams);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(this.style == Style.Alert ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    private void buildAlert() {
        panel.setBackground(rounded(COLOR_PANEL));
        LinearLayout header = buildHeader();
        header.addView(extContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(header);

        int count = destructive.size() + others.size() + (cancel != null ? 1 : 0);
        if (count == 0) {
            return;
        }
        panel.addView(divider(true));
        if (count <= 2) {
            // Side by side: cancel on the left, then the other buttons.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            boolean first = true;
            if (cancel != null) {
                row.addView(button(cancel, CANCELPOSITION), weighted());
                first = false;
            }
            for (int i = 0; i < destructive.size() + others.size(); i++) {
                if (!first) {
                    row.addView(divider(false));
                }
                row.addView(button(labelAt(i), i), weighted());
                first = false;
            }
            panel.addView(row);
        } else {
            // Stacked: destructive, others, then cancel last.
            for (int i = 0; i < destructive.size() + others.size(); i++) {
                if (i > 0) {
                    panel.addView(divider(true));
                }
                panel.addView(button(labelAt(i), i));
            }
            if (cancel != null) {
                panel.addView(divider(true));
                panel.addView(button(cancel, CANCELPOSITION));
            }
        }
    }

    private void buildActionSheet() {
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackground(rounded(COLOR_PANEL));
        boolean hasHeader = title != null || msg != null;
        if (hasHeader) {
            LinearLayout header = buildHeader();
            header.addView(extContainer, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            items.addView(header);
        } else {
            items.addView(extContainer);
        }
        for (int i = 0; i < destructive.size() + others.size(); i++) {
            if (i > 0 || hasHeader) {
                items.addView(divider(true));
            }
            items.addView(button(labelAt(i), i));
        }
        panel.addView(items);
        if (cancel != null) {
            TextView cancelButton = button(cancel, CANCELPOSITION);
            cancelButton.setBackground(pressable(true));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(8);
            panel.addView(cancelButton, params);
        }
    }

    private LinearLayout buildHeader() {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setPadding(dp(16), dp(12), dp(16), dp(12));
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(COLOR_TITLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            header.addView(titleView);
        }
        if (msg != null) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setTextColor(COLOR_MESSAGE);
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            msgView.setGravity(Gravity.CENTER);
            msgView.setPadding(0, dp(6), 0, 0);
            header.addView(msgView);
        }
        return header;
    }

    private String labelAt(int position) {
        return position < destructive.size() ? destructive.get(position)
                : others.get(position - destructive.size());
    }

    private TextView button(String text, final int position) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setMinHeight(dp(48));
        button.setPadding(dp(8), dp(8), dp(8), dp(8));
        boolean isDestructive = position >= 0 && position < destructive.size();
        button.setTextColor(isDestructive ? COLOR_DESTRUCTIVE : COLOR_BUTTON);
        if (position == CANCELPOSITION) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        button.setBackground(pressable(false));
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }

    private LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    private View divider(boolean horizontal) {
        View line = new View(context);
        line.setBackgroundColor(COLOR_DIVIDER);
        line.setLayoutParams(horizontal
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        return line;
    }

    private Drawable rounded(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(10));
        return shape;
    }

    private Drawable pressable(boolean rounded) {
        StateListDrawable states = new StateListDrawable();
        if (rounded) {
            states.addState(new int[]{android.R.attr.state_pressed}, rounded(COLOR_PRESSED));
            states.addState(new int[0], rounded(COLOR_PANEL));
        } else {
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(COLOR_PRESSED));
            states.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        }
        return states;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /** Adds a view under the title and message, such as an input form. */
    public AlertView addExtView(View extView) {
        if (extView.getParent() instanceof ViewGroup) {
            ((ViewGroup) extView.getParent()).removeView(extView);
        }
        extContainer.addView(extView);
        return this;
    }

    /** Lifts the panel by the given pixels, e.g. above the soft keyboard. */
    public AlertView setMarginBottom(int marginBottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        int base = style == Style.Alert ? 0 : dp(10);
        params.bottomMargin = base + marginBottom;
        panel.setLayoutParams(params);
        return this;
    }

    /** Whether back or a tap outside the panel closes the dialog (without a callback). */
    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * The dialog closes at once, without the exit animation that the library's AlertView plays.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
