/*
 * Shows the top-level business scope categories as a text list, coloring a row red when its bean's
 * isChosen is true and dark gray otherwise. A remark view appears under the last row only. Taps
 * are forwarded by position to an OnItemClickListener2, which the caller should set before rows
 * are bound, because click handlers are attached only when a listener exists at bind time.
 */
package com.zaltavia.android.zaltavia.adapter.order;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.order.IsChosenBean;

import java.util.ArrayList;
import java.util.List;

public class BusinessScopeChooseParentAdapter extends RecyclerView.Adapter<BusinessScopeChooseParentAdapter.ViewHolder> {

    private List<IsChosenBean> items = new ArrayList<>();
    private final Context context;

    private OnItemClickListener2 onItemClickListener;

    public BusinessScopeChooseParentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the existing list and redraws; an empty input leaves no rows and so
     * no remark either.
     */
    public void addAllData(List<IsChosenBean> isChosenBeans) {
        items.clear();
        items.addAll(isChosenBeans);

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BusinessScopeChooseParentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_scope_choose_parent, parent, false);
        BusinessScopeChooseParentAdapter.ViewHolder vh = new BusinessScopeChooseParentAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(BusinessScopeChooseParentAdapter.ViewHolder holder, final int position) {
        //设置内容
        IsChosenBean isChosenBean = items.get(position);
        holder.textView.setText(isChosenBean.subName);

        // With 5 items only position 4 shows the remark; the else branch is needed because
        // recycled holders may still have it visible from an earlier last row.
        if (position == items.size() - 1) {
            holder.remarkView.setVisibility(View.VISIBLE);
        } else {
            holder.remarkView.setVisibility(View.GONE);
        }
        // The else resets the color as well, since a recycled holder may carry the red from a
        // chosen row.
        if (isChosenBean.isChosen) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_C9252C));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color._3b3a40));
        }

        // Rows keep whatever listener existed when they were bound; a listener set afterwards is
        // attached only once rows are rebound, for example by addAllData.
        if (onItemClickListener != null)
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClick(position);
                }
            });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //设置item的点击事件
    public interface OnItemClickListener2 {
        void onClick(int position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView remarkView;
        private final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            remarkView = itemView.findViewById(R.id.remark);
            textView= itemView.findViewById(R.id.tv);

            initTypeface();
        }


        private void initTypeface() {
            Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        }
    }

}
