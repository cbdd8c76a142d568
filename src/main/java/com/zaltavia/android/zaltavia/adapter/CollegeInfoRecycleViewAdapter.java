/*
 * Shows education entries, each as a time range plus "major | school", in swipeable MySwipeLayout
 * rows, and forwards row taps, long presses and delete taps to a listener by position. The rows
 * that are open are tracked in openLayouts. When a row starts to open, every listed row is closed
 * first, so usually only one row stays open. getOpenItems lets callers find out whether any row is
 * open.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.CollegeInfoBean;
import com.zaltavia.android.zaltavia.view.layout.MySwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class CollegeInfoRecycleViewAdapter extends RecyclerView.Adapter<CollegeInfoRecycleViewAdapter
        .CollegeInfoViewHolder>{

    private Context context;
    private List<CollegeInfoBean> items;
    private LayoutInflater inflater;
    private CollegeInfoItemClickListener itemClickListener;
    private boolean isEditable;
    private boolean hasOpenItem = false;
    private List<MySwipeLayout> openLayouts;

    /**
     * Number of rows currently listed as open: 1 after one row is swiped open, and 0 again once it
     * closes.
     */
    public int getOpenItems(){
        return openLayouts.size();
    }

    /**
     * Closes each listed row, then empties the list so those rows are not closed a second time.
     */
    private void closeOpenLayouts(){
        if(openLayouts.size() == 0)
            return;
        for(MySwipeLayout layout: openLayouts){
            layout.close();
        }
        openLayouts.clear();
    }

    public CollegeInfoRecycleViewAdapter(Context context, List<CollegeInfoBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.isEditable = true;
        openLayouts = new ArrayList<>();
    }

    public void setOnItemClickListener(CollegeInfoItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CollegeInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_exprience_mine, parent, false);
        return new CollegeInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CollegeInfoViewHolder holder, @SuppressLint("RecyclerView")
                                        final int position) {

        // The row layout's root must be a MySwipeLayout, because itemView is cast to it.
        MySwipeLayout layout = (MySwipeLayout) holder.itemView;

        // The listener is set again on every bind, so a recycled row reports its open and close
        // events to this adapter's list.
        layout.setSwipeLayoutListener(new MySwipeLayout.SwipeLayoutListener() {
            @Override
            public void onClose(MySwipeLayout layout) {
                openLayouts.remove(layout);
            }

            @Override
            public void onOpen(MySwipeLayout layout) {
                // The contains check stops a row from being listed twice, since onStartOpen has
                // usually added it already.
                if (!openLayouts.contains(layout))
                    openLayouts.add(layout);
                hasOpenItem = true;
            }

            @Override
            public void onDraging(MySwipeLayout layout) {

            }

            @Override
            public void onStartClose(MySwipeLayout layout) {

            }

            @Override
            public void onStartOpen(MySwipeLayout layout) {
                closeOpenLayouts();
                openLayouts.add(layout);
            }
        });

        // startTime, and endTime when present, must have at least 11 characters, because the first
        // 11 of each are shown. A null endTime gives "<start>-- 至今"; otherwise the text is
        // "<start>--<end>".
        if(items.get(position).endTime == null) {
            holder.timeView.setText(items.get(position).startTime.substring(0,
                    11)+"-- 至今");
        }if(items.get(position).endTime != null){
            holder.timeView.setText(items.get(position).startTime.substring(0,
                    11)+"--"+items.get(position).endTime.substring(0, 11));
        }
        holder.detailView.setText(items.get(position).major+
                " | "+items.get(position).schoolName);

        // Loads the icon font from assets on each bind to draw the edit icon.
        holder.editIcon.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "iconfont/iconfont.ttf"));

        // Handlers are set only if a listener was registered before this bind; rows bound earlier
        // get them only after they are bound again.
        if(itemClickListener != null){

            holder.clickPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time. If items move without a rebind,
                    // it still refers to the old index.
                    itemClickListener.onClick(position);
                }
            });

            holder.clickPlace.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemClickListener.onLongClick(position);
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onDeleteClick(position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the bound position for a row tap, a long press or a tap on the delete view.
     */
    public interface CollegeInfoItemClickListener{
        void onClick(int position);

        void onLongClick(int position);

        void onDeleteClick(int position);
    }

    class CollegeInfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView detailView;
        private final TextView timeView;
        private final TextView deleteView;
        private final TextView editIcon;
        private final RelativeLayout clickPlace;
        private final LinearLayout frontLayout;

        CollegeInfoViewHolder(View view) {
            super(view);
            frontLayout = (LinearLayout) view.findViewById(R.id.front);
            clickPlace = (RelativeLayout)view.findViewById(R.id.click_place);
            deleteView = (TextView)view.findViewById(R.id.tvDelete);
            timeView = (TextView)view.findViewById(R.id.time);
            editIcon = (TextView)view.findViewById(R.id.edit_icon);
            detailView = (TextView)view.findViewById(R.id.detail);
        }
    }
}
