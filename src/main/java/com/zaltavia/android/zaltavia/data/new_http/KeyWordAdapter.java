/*
 * Lists keyword entries in a RecyclerView, one row per item, showing the item's name in the
 * history-row layout. The constructor keeps the caller's list by reference, and getItemCount
 * treats a null list as empty. onBindViewHolder attaches the click listener, so
 * setOnItemClickListener must be called before rows are bound.
 */
package com.zaltavia.android.zaltavia.data.new_http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;

import java.util.ArrayList;
import java.util.List;

public class KeyWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<KeyWordBean.DataBean> mKeyWordList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public KeyWordAdapter(Context context, List<KeyWordBean.DataBean> newList) {
        mContext = context;
        mKeyWordList = newList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_history_item, parent, false);
        KeyWordHolder holder = new KeyWordHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KeyWordHolder) {
            ((KeyWordHolder) holder).tv_content.setText(mKeyWordList.get(position).getName());
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position reported is the one captured when this row was bound.
                        mOnItemClickListener.onClick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which the constructor accepts, yields zero rows instead of a crash.
        return mKeyWordList == null ? 0 : mKeyWordList.size();
    }

    class KeyWordHolder extends RecyclerView.ViewHolder {

        private TextView tv_content;

        public KeyWordHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_history);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * This adapter only ever calls onClick.
     */
    public interface OnItemClickListener {
        void onClick(final int position);

        void onLongClick(int position);
    }
}
