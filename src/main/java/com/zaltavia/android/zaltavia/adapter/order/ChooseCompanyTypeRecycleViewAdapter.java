/*
 * Single-choice list over the items of one attribute of a PriceSectionBean, each row showing a
 * title with a selected or not-selected drawable. The selection is held as chosenId, the chosen
 * row's position as a string. It is seeded from the attribute's chosenId in addAllData and
 * replaced on each tap, which also redraws and notifies the optional listener. Callers read the
 * selection back through getChosenId.
 */
package com.zaltavia.android.zaltavia.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.product.PriceSectionBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseCompanyTypeRecycleViewAdapter extends RecyclerView.Adapter<ChooseCompanyTypeRecycleViewAdapter.ViewHolder> {

    private List<PriceSectionBean.AttrsBean.ItemsBean> items = new ArrayList<>();

    /**
     * Row position in string form; "2" means the third row, and null means nothing chosen yet.
     */
    private String chosenId;
    private final Context context;
    private OnItemClickListener2 onItemClickListener;


    public ChooseCompanyTypeRecycleViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_company_type, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //设置内容
        PriceSectionBean.AttrsBean.ItemsBean item = items.get(position);
        holder.titleTextView.setText(item.name);

        // Matching is by position, not item identity, so the mark stays on the same index if the
        // items list changes.
        if (chosenId != null && chosenId.equals(String.valueOf(position))) {
            holder.iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.choose_yes_selected));
        } else {
            holder.iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.choose_yes_not_selected));
        }

        holder.clickPlaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before notifyDataSetChanged so the rebind marks the new row and clears the
                // previously marked one.
                chosenId = String.valueOf(position);
                notifyDataSetChanged();
                if (onItemClickListener != null)
                    onItemClickListener.onClick(position);
            }
        });

        // The last row hides its shadow view.
        if (position == items.size() - 1) {
            holder.shadowView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconImageView;
        private final TextView titleTextView;
        private final RelativeLayout clickPlaceLayout;
        private final View shadowView;

        public ViewHolder(View itemView) {
            super(itemView);
            clickPlaceLayout = itemView.findViewById(R.id.clickPlace);
            iconImageView = itemView.findViewById(R.id.iv);
            titleTextView = itemView.findViewById(R.id.tv);
            shadowView = itemView.findViewById(R.id.shadow);
        }
    }

    public String getChosenId() {
        return chosenId;
    }

    /**
     * Uses the attribute at the given index of bean.attrs; if that attribute has no chosenId, the
     * adapter's current selection is kept rather than cleared.
     */
    public void addAllData(PriceSectionBean bean, int position) {
        PriceSectionBean.AttrsBean attrs = bean.attrs.get(position);
        if (attrs.chosenId != null) {
            this.chosenId = attrs.chosenId;
        }

        // Keeps the bean's items list by reference rather than copying it.
        this.items = bean.attrs.get(position).items;
        notifyDataSetChanged();

    }

    //设置item的点击事件
    public interface OnItemClickListener2 {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
