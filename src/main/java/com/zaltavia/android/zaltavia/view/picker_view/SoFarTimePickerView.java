package com.zaltavia.android.zaltavia.view.picker_view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * End-date picker: the date picker plus a 至今 ("up to now") button in the middle of the top bar,
 * which reports that text instead of a date.
 */
public class SoFarTimePickerView extends CanCancelTimePickerView {

    public interface OnSoFarSelectListener {
        void onSoFarSelect(String text);
    }

    private static final String SO_FAR = "至今";

    private OnSoFarSelectListener soFarSelectListener;

    public SoFarTimePickerView(Context context, Type type) {
        super(context, type);
        TextView soFar = barButton(SO_FAR, Color.parseColor("#3B3A40"));
        soFar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soFarSelectListener != null) {
                    soFarSelectListener.onSoFarSelect(SO_FAR);
                }
                dismiss();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topBar.addView(soFar, params);
    }

    public void setOnSoFarSelectListener(OnSoFarSelectListener listener) {
        this.soFarSelectListener = listener;
    }
}
