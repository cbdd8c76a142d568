// Stand-in for the jianxiexpression library's grid fragment (not served): a grid of the built-in
// expressions followed by a delete cell. A tap on an expression calls the host activity's
// expressionClick(code); the delete cell calls its expressionDeleteClick(view).
package com.mabeijianxi.jianxiexpression;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class ExpressionGridFragment extends Fragment {

    public interface ExpressionClickListener {

        void expressionClick(String str);
    }

    public interface ExpressionDeleteClickListener {

        void expressionDeleteClick(View v);
    }

    private static final int COLUMNS = 7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return buildGrid(inflater.getContext(), this);
    }

    /** The expression grid; its taps go to the activity the fragment is attached to. */
    static GridView buildGrid(final Context context, final Fragment owner) {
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
                Object host = owner.getActivity();
                if (position < codes.length) {
                    if (host instanceof ExpressionClickListener) {
                        ((ExpressionClickListener) host).expressionClick(codes[position]);
                    }
                } else if (host instanceof ExpressionDeleteClickListener) {
                    ((ExpressionDeleteClickListener) host).expressionDeleteClick(view);
                }
            }
        });
        return grid;
    }
}
