// Stand-in for the jianxiexpression library's panel fragment (not served): shows a grid of the
// built-in expressions followed by a delete cell (a tap on an expression calls the host
// activity's expressionClick(code); the delete cell calls its expressionDeleteClick(view)), and
// has the static helpers that put a code into an EditText at the cursor and take the code (or one
// character) before the cursor out again.
package com.mabeijianxi.jianxiexpression;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class ExpressionShowFragment extends Fragment {

    private static final int COLUMNS = 7;

    public static ExpressionShowFragment newInstance() {
        return new ExpressionShowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the library, which shows image expressions on paged grids, this stub returns one
        // grid of the faces that ExpressionTable draws.
        return buildGrid(inflater.getContext());
    }

    /** The expression grid; its taps go to the activity the fragment is attached to. */
    private GridView buildGrid(Context context) {
        final String[] codes = ExpressionTable.codes();
        final int cell = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics()));
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setBackgroundColor(Color.parseColor("#F4F4F4"));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return codes.length + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < codes.length ? codes[position] : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position < codes.length) {
                    ImageView face = new ImageView(parent.getContext());
                    face.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                    face.setScaleType(ImageView.ScaleType.CENTER);
                    face.setImageDrawable(ExpressionTable.drawableFor(codes[position], cell * 3 / 4));
                    face.setContentDescription(codes[position]);
                    return face;
                }
                TextView delete = new TextView(parent.getContext());
                delete.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                delete.setGravity(Gravity.CENTER);
                delete.setText("\u232B");
                delete.setTextColor(Color.DKGRAY);
                delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                delete.setContentDescription("删除");
                return delete;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object host = getActivity();
                if (position < codes.length) {
                    if (host instanceof ExpressionGridFragment.ExpressionClickListener) {
                        ((ExpressionGridFragment.ExpressionClickListener) host).expressionClick(codes[position]);
                    }
                } else if (host instanceof ExpressionGridFragment.ExpressionDeleteClickListener) {
                    ((ExpressionGridFragment.ExpressionDeleteClickListener) host).expressionDeleteClick(view);
                }
            }
        });
        return grid;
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
