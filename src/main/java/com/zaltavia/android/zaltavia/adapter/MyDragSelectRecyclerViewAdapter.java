/*
 * Displays id/name items in a grid where the DragSelectRecyclerViewAdapter base class tracks which
 * indexes are selected. Each bind colours a cell by that selection state, and each cell's
 * ViewHolder forwards clicks and long clicks to one DragSelectListener by adapter position.
 * changeJSONToList is a separate helper that parses a JSON array into beans without touching this
 * adapter's list.
 */
package com.zaltavia.android.zaltavia.adapter;

import static org.greenrobot.eventbus.EventBus.TAG;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.alibaba.fastjson.JSON;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.investor.JustIdAndNameBean;

import java.util.List;

public class MyDragSelectRecyclerViewAdapter extends DragSelectRecyclerViewAdapter<MyDragSelectRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held as given, so changes made by the caller to this list show up once the adapter is
     * notified.
     */
    private final List<JustIdAndNameBean> items;
    private final DragSelectListener listener;

    public MyDragSelectRecyclerViewAdapter(Context context, List<JustIdAndNameBean> items, final DragSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public JustIdAndNameBean getItem(int index) {
        return items.get(index);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_drag_select_recycler_view, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base class's bind runs first; the selection state read below also comes from the
        // base class.
        super.onBindViewHolder(holder, position);
        holder.textView.setText(items.get(position).name);
        // Selected cells show white text on the red2 square; others show gray text on the f1f2f6
        // square.
        if (isIndexSelected(position)) {
            holder.textView.setTextColor(Color.WHITE);
            holder.containerLayout.setBackgroundResource(R.drawable.square_red2);
        } else {
            holder.textView.setTextColor(Color.GRAY);
            holder.containerLayout.setBackgroundResource(R.drawable.square_f1f2f6);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<JustIdAndNameBean> changeJSONToList (String json) {
        // Logs the raw input under the TAG constant imported from EventBus.
        Log.d(TAG, "changeJSONToList: s: " + json);
        // fastjson maps each array element to a JustIdAndNameBean.
        return JSON.parseArray(json, JustIdAndNameBean.class);
    }

    /**
     * Receives the adapter position of the tapped cell; the host decides whether a click or long
     * click changes the selection.
     */
    public interface DragSelectListener {
        void onClick(int index);
        void onLongClick(int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        private final TextView textView;
        private final RelativeLayout containerLayout;
        private final DragSelectListener listener;

        public ViewHolder(View viewItem, final DragSelectListener listener) {
            super(viewItem);
            containerLayout = viewItem.findViewById(R.id.container);
            textView = viewItem.findViewById(R.id.tv);
            this.listener = listener;
            viewItem.setOnClickListener(this);
            viewItem.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is being
            // removed, and that value is passed on unchanged.
            if (listener != null) listener.onClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) listener.onLongClick(getAdapterPosition());
            // Returning true consumes the long press so no click follows it.
            return true;
        }

    }
}
