// Stand-in for the jianxiexpression library's EditText (not served): shows each known expression
// code in its text as the expression's face while the text stays the plain code.
package com.mabeijianxi.jianxiexpression.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.mabeijianxi.jianxiexpression.ExpressionTable;

public class ExpressionEditText extends EditText {

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        watch();
    }

    private void watch() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ExpressionTable.applySpans(s, faceSize());
            }
        });
        ExpressionTable.applySpans(getText(), faceSize());
    }

    private int faceSize() {
        return Math.max(1, Math.round(getTextSize() * 1.3f));
    }
}
