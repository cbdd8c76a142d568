package com.zaltavia.android.zaltavia._interface;

import android.widget.EditText;

/**
 * Watcher for the company-name field: like {@link EditTextWatcher}, it keeps only Chinese
 * characters.
 */
public class NameTextWatcher extends EditTextWatcher {

    public NameTextWatcher(EditText editText) {
        super(editText);
    }
}
