// Stand-in for the jianxiexpression library's TextView (not served): shows each known expression
// code in the text it is given as the expression's face; other text, and spans the caller set,
// stay as they are.
package com.mabeijianxi.jianxiexpression.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mabeijianxi.jianxiexpression.ExpressionTable;

public class ExpressionTextView extends TextView {

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.length() == 0 || text.toString().indexOf('[') < 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder faces = new SpannableStringBuilder(text);
        float size = getPaint() != null ? getTextSize() : 0;
        ExpressionTable.applySpans(faces, size > 0 ? Math.round(size * 1.3f) : 40);
        super.setText(faces, BufferType.SPANNABLE);
    }
}
