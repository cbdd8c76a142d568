/*
 * Shows a two-button prompt and passes each button tap to an OnOrderActionListener set by the
 * caller. Neither button dismisses the dialog, so the listener decides what happens after a tap.
 */
package com.zaltavia.android.zaltavia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zaltavia.android.zaltavia.R;

public class CancelOrderDialog extends Dialog {

    private Button sureButton;
    private Button cancelButton;

    public CancelOrderDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_order);
        // A tap outside the dialog cancels it without reaching the listener. Only the two buttons
        // report to the listener.
        setCanceledOnTouchOutside(true);
        initViews();
        // Listeners are bound after initViews because they need the buttons it looks up.
        // setOnClickListener must be called before either button is tapped, since both handlers
        // call listener directly.
        bindClickListeners();
    }

    private void bindClickListeners() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSureClick();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick();
            }
        });
    }

    public void setOnClickListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    public interface OnOrderActionListener {
        void onSureClick();
        void onCancelClick();
    }

    private OnOrderActionListener listener;

    private void initViews() {
        sureButton = (Button) findViewById(R.id.sure);
        cancelButton = (Button) findViewById(R.id.cancel);
    }
}
