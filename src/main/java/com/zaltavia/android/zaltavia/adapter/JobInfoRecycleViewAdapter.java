/*
 * Binds the user's work history to swipeable RecyclerView rows. Each row can slide open to show a
 * delete action. The adapter keeps the rows reported open in openSwipeLayouts, and starting to
 * open one row closes all the others, so at most one row stays open. Click, long-click and delete
 * taps are passed to an OnJobItemClickListener with the row's position. That listener must be set
 * before rows are bound for the taps to be wired up.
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
import com.zaltavia.android.zaltavia.data.bean.job_and_college.JobInfoBean;
import com.zaltavia.android.zaltavia.view.layout.MySwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class JobInfoRecycleViewAdapter
        extends RecyclerView.Adapter<JobInfoRecycleViewAdapter.JobInfoViewHolder> {

    private Context context;
    private List<JobInfoBean> jobs;
    private LayoutInflater inflater;
    private boolean anySwipeOpen = false;

    private OnJobItemClickListener itemClickListener;
    /**
     * Swipe layouts currently open or opening. The swipe callbacks in onBindViewHolder add and
     * remove entries.
     */
    private List<MySwipeLayout> openSwipeLayouts;

    private boolean enabled;

    public JobInfoRecycleViewAdapter(Context context, List<JobInfoBean> jobs) {
        this.context = context;
        this.jobs = jobs;
        inflater = LayoutInflater.from(this.context);
        enabled = true;
        openSwipeLayouts = new ArrayList<>();
    }

    /**
     * Callers can check this count, for example to close open rows before handling another
     * gesture.
     */
    public int getOpenItems() {
        return openSwipeLayouts.size();
    }

    /**
     * Closes each tracked layout and then empties the list.
     */
    private void closeOpenItems() {
        if (openSwipeLayouts.size() == 0)
            return;
        for (MySwipeLayout openSwipeLayout : openSwipeLayouts) {
            openSwipeLayout.close();
        }
        openSwipeLayouts.clear();
    }

    /**
     * Receives row events with the adapter position that was current when the row was bound.
     */
    public interface OnJobItemClickListener {
        void onClick(int position);

        void onLongClick(int position);

        void onDeleteClick(int position);
    }

    public void setOnItemClickListener(OnJobItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public JobInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_exprience_mine, parent, false);
        return new JobInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final JobInfoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The row layout's root view must be a MySwipeLayout, or this cast throws.
        MySwipeLayout swipeLayout = (MySwipeLayout) holder.itemView;
        swipeLayout.setSwipeLayoutListener(new MySwipeLayout.SwipeLayoutListener() {
            @Override
            public void onClose(MySwipeLayout layout) {
                openSwipeLayouts.remove(layout);
            }

            @Override
            public void onOpen(MySwipeLayout layout) {
                // Guards against a second entry, since onStartOpen has already added the layout.
                if (!openSwipeLayouts.contains(layout))
                    openSwipeLayouts.add(layout);
                anySwipeOpen = true;
            }

            @Override
            public void onStartOpen(MySwipeLayout layout) {
                // Only one item may be swiped open at a time
                closeOpenItems();
                // Recorded before the open finishes, so a later onStartOpen on another row can
                // close this one.
                openSwipeLayouts.add(layout);
            }

            @Override
            public void onStartClose(MySwipeLayout layout) {
            }

            @Override
            public void onDraging(MySwipeLayout layout) {

            }

        });

        // Keeps the first eleven characters of each time. A null startTime, or one shorter than
        // that, throws here because nothing catches it.
        if (jobs.get(position).endTime == null) {
            holder.timeView.setText(jobs.get(position).startTime.substring(0, 11) + "-- 至今");
        }
        if (jobs.get(position).endTime != null) {
            holder.timeView.setText(jobs.get(position).startTime.substring(0, 11) + "--" + jobs.get(position).endTime.substring(0, 11));
        }
        holder.detailView.setText(jobs.get(position).position + " | " + jobs.get(position).company);
        // The font asset is loaded again on every bind to draw the edit glyph.
        holder.editIcon.setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf"));

        // Without a listener, the rows get no click handlers. Set the listener before the rows are
        // bound.
        if (itemClickListener != null) {
            holder.clickPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(position);
                }
            });

            holder.clickPlace.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onLongClick(position);
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onDeleteClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    /**
     * Caches the views of a swipeable row, including the delete button behind it.
     */
    class JobInfoViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout frontLayout;
        private final TextView timeView;
        private final TextView detailView;
        private final TextView editIcon;
        private final TextView deleteView;
        private final RelativeLayout clickPlace;

        JobInfoViewHolder(View itemView) {
            super(itemView);
            frontLayout = itemView.findViewById(R.id.front);
            clickPlace = itemView.findViewById(R.id.click_place);
            deleteView = itemView.findViewById(R.id.tvDelete);
            timeView = itemView.findViewById(R.id.time);
            editIcon = itemView.findViewById(R.id.edit_icon);
            detailView = itemView.findViewById(R.id.detail);
        }
    }
}
