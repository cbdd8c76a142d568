/*
 * Shows a full-screen dialog from the rule layout and reports taps on its bg view and its sure
 * button to an OnRuleActionListener. No tap dismisses the dialog here.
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

public class CheckNameRuleDialog extends Dialog {

    public CheckNameRuleDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The content view is set before the findViewById calls below, which would otherwise find
        // nothing. A listener must be set through setOnClickListener before either view is tapped.
        setContentView(R.layout.dialog_check_name_rule);
        ((RelativeLayout) findViewById(R.id.bg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBgClick();
            }
        });
        ((Button) findViewById(R.id.sureButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSureButtonClick();
            }
        });
    }

    public interface OnRuleActionListener {
        void onBgClick();
        void onSureButtonClick();
    }

    private OnRuleActionListener listener;

    public void setOnClickListener(OnRuleActionListener listener) {
        this.listener = listener;
    }
}
