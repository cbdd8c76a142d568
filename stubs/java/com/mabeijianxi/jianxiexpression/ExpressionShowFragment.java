// Stand-in for the jianxiexpression library's panel fragment (not served): shows the expression
// grid, and has the static helpers that put a code into an EditText at the cursor and take the
// code (or one character) before the cursor out again.
package com.mabeijianxi.jianxiexpression;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class ExpressionShowFragment extends Fragment {

    public static ExpressionShowFragment newInstance() {
        return new ExpressionShowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ExpressionGridFragment.buildGrid(inflater.getContext(), this);
    }

    /** Puts the code at the cursor, replacing any selected text. */
    public static void input(EditText editText, String code) {
        if (editText == null || code == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        if (editText.getSelectionStart() < 0) {
            start = text.length();
            end = text.length();
        }
        text.replace(start, end, code);
    }

    /**
     * Removes the selected text, else the whole known code right before the cursor, else the one
     * character before it.
     */
    public static void delete(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (start < 0) {
            start = text.length();
            end = text.length();
        }
        if (start != end) {
            text.delete(start, end);
            return;
        }
        if (start == 0) {
            return;
        }
        int codeLength = ExpressionTable.codeLengthBefore(text, start);
        if (codeLength > 0) {
            text.delete(start - codeLength, start);
        } else {
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
