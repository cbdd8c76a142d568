package com.zaltavia.android.zaltavia.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavia.android.zaltavia.R;

/**
 * A long toast in the middle of the screen drawn from a layout; the message goes into the
 * layout's R.id.toast_text.
 */
public class CenterToast {

    private final Toast toast;

    public CenterToast(Context context, int layoutRes, String message) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(message);
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
    }

    public void show() {
        toast.show();
    }
}
