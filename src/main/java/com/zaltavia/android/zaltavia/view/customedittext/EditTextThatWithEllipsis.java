/*
 * Shows text cut to its first 13 characters plus "..." while keeping the full string.
 * setTextWithEllipsis stores the full text and displays the short form. setTextFully later
 * displays that stored text unshortened, and getRealString returns it whichever form is showing.
 */
package com.zaltavia.android.zaltavia.view.customedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditTextThatWithEllipsis extends AppCompatEditText {
    private final Context context;

    private String fullText;
    private String truncatedText;
    private String displayedText;

    public EditTextThatWithEllipsis(Context context) {
        super(context);
        this.context = context;
    }

    public EditTextThatWithEllipsis(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EditTextThatWithEllipsis(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setTextWithEllipsis(CharSequence text) {
        fullText = text.toString();
        // A 20-character input displays its first 13 characters followed by "...", 16 in all. An
        // input of exactly 13 characters displays unchanged.
        if (text.length() > 13) {
            truncatedText = fullText.substring(0, 13) + "...";
            displayedText = truncatedText;
        } else {
            displayedText = fullText;
        }
        super.setText(displayedText);
    }

    public void setTextFully() {
        displayedText = fullText;
        super.setText(displayedText);
    }

    /**
     * Returns the last text passed to setTextWithEllipsis, not the displayed text.
     */
    public String getRealString() {
        return fullText;
    }
}
