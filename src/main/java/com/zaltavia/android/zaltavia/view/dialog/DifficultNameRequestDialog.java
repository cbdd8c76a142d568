/*
 * Shows a full-screen request form with cell-number and company-name fields, exposed as public
 * fields. Taps on the cancelSymbolX view and the go-next view are passed to an
 * OnRequestActionListener.
 */
package com.zaltavia.android.zaltavia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zaltavia.android.zaltavia.R;

import okhttp3.OkHttpClient;

public class DifficultNameRequestDialog extends Dialog {

    private static final String TAG = "c";
    private View goNextButton;
    public EditText cellNumberEdit;
    public EditText companyNameEdit;
    private OkHttpClient.Builder httpClientBuilder;

    public DifficultNameRequestDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_difficult_name_request);

        ((RelativeLayout) findViewById(R.id.bg)).setOnClickListener(new View.OnClickListener() {
            // An empty listener makes the bg view clickable, so a tap there is consumed and does
            // nothing.
            @Override
            public void onClick(View v) {
            }
        });

        // Closing goes through the cancelSymbolX view, which reports onBgClick. Nothing in this
        // class dismisses the dialog, so the listener has to.
        findViewById(R.id.cancelSymbolX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBgClick();
            }
        });

        goNextButton = findViewById(R.id.clickToGoNext);
        cellNumberEdit = (EditText) findViewById(R.id.cellNumber);
        companyNameEdit = (EditText) findViewById(R.id.companyName);

        // The edit fields are looked up before this binding, so the listener can read
        // cellNumberEdit and companyNameEdit when onGoNextClick fires. setOnClickListener must be
        // called before any tap.
        goNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoNextClick();
            }
        });
    }

    public interface OnRequestActionListener {
        void onBgClick();
        void onGoNextClick();
    }

    private OnRequestActionListener listener;

    public void setOnClickListener(OnRequestActionListener listener) {
        this.listener = listener;
    }
}
