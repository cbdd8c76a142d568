/*
 * Shows a full-screen help dialog with the dialog_what_is_company_name layout and passes taps on
 * its background and its confirm button to a CompanyNameHelpListener. onCreate runs on the first
 * show() and looks up and wires the views there. The dialog never closes itself on these taps and
 * leaves that to the listener.
 */
package com.zaltavia.android.zaltavia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zaltavia.android.zaltavia.R;

public class CompanyNameHelpDialog extends Dialog {
    /**
     * Read when a tap happens, so it may be set after show(), but it must be non-null before the
     * first tap on either view.
     */
    private CompanyNameHelpListener listener;

    public CompanyNameHelpDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_what_is_company_name);

        RelativeLayout bg = (RelativeLayout) findViewById(R.id.bg);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBgClick();
            }
        });

        Button button = (Button) findViewById(R.id.sureButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSureButtonClick();
            }
        });
    }

    public void setOnClickListener(CompanyNameHelpListener listener) {
        this.listener = listener;
    }

    public interface CompanyNameHelpListener {
        void onBgClick();

        void onSureButtonClick();
    }
}
