package com.zaltavia.android.zaltavia.data.new_http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a FlowTagLayout: each item is shown as its text in one tag. The layout itself handles
 * taps and the checked state.
 */
public class FlowTagAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public FlowTagAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_popular_search, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv);
        textView.setText(String.valueOf(mDataList.get(position)));
        return view;
    }

    /**
     * Appends the items to those already shown.
     */
    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
}
