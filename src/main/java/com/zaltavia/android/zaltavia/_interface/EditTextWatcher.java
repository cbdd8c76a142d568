package com.zaltavia.android.zaltavia._interface;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps only Chinese characters (U+4E00..U+9FA5) in an edit text: anything else typed or pasted is
 * removed as soon as it arrives.
 */
public class EditTextWatcher implements TextWatcher {

    private static final String NON_CHINESE_PATTERN = "[^\u4e00-\u9fa5]";

    private final EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        String kept = input.replaceAll(NON_CHINESE_PATTERN, "");
        if (kept.equals(input)) {
            return;
        }
        // Detached while rewriting, since replace() would call this watcher again.
        editText.removeTextChangedListener(this);
        s.replace(0, s.length(), kept);
        editText.addTextChangedListener(this);
    }
}
