/*
 * Lists the sub-items of one business scope category, each drawn with an icon-font toggle that is
 * red when chosen and gray otherwise. Tapping a row flips that bean's isChosen flag, redraws the
 * list, and reports the bean's id and subName to the owning BusinessScopeChooseActivity through
 * addChosenString or deleteChosenString. Data arrives either copied in by addAllData or shared by
 * reference through setRefresh. The beans themselves are mutated, so any caller holding the same
 * bean objects sees the new choice state.
 */
package com.zaltavia.android.zaltavia.adapter.order;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.order.IsChosenBean;
import com.zaltavia.android.zaltavia.ui.order.BusinessScopeChooseActivity;

import java.util.ArrayList;
import java.util.List;

public class BusinessScopeChooseChildAdapter extends RecyclerView.Adapter<BusinessScopeChooseChildAdapter.ViewHolder> {

    /**
     * Backing list for the rows; addAllData refills this same instance, while setRefresh replaces
     * it with the caller's list object.
     */
    private List<IsChosenBean> chosenBeans = new ArrayList<>();
    /**
     * Source of resources and the icon font asset, and the receiver of add/remove callbacks when a
     * row is toggled.
     */
    private final BusinessScopeChooseActivity activity;

    private OnItemClickListener2 onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public BusinessScopeChooseChildAdapter(BusinessScopeChooseActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies the entries into the existing list, so later edits to the caller's list are not seen
     * until this is called again; an empty input leaves no rows.
     */
    public void addAllData(List<IsChosenBean> childIsChosenBeans) {
        chosenBeans.clear();
        chosenBeans.addAll(childIsChosenBeans);
        notifyDataSetChanged();
    }

    @Override
    public BusinessScopeChooseChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_scope_choose_child, parent, false);
        BusinessScopeChooseChildAdapter.ViewHolder vh = new BusinessScopeChooseChildAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final BusinessScopeChooseChildAdapter.ViewHolder holder, final int position) {
        //设置内容
        final IsChosenBean isChosenBean = chosenBeans.get(position);
        holder.showView.setText(isChosenBean.subName);
        // Chosen rows get the filled check glyph in red, others the add glyph in gray; the click
        // handler below reads this drawn state back to decide which way to toggle.
        if (isChosenBean.isChosen) {
            holder.iconView.setText(R.string.icon_circle_hollow_solid_yes);
            holder.iconView.setTextColor(activity.getResources().getColor(R.color.color_C9252C));
        } else {
            holder.iconView.setText(R.string.icon_add_with_circle);
            holder.iconView.setTextColor(activity.getResources().getColor(R.color.gray));
        }

        holder.clickPlaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is picked from what the icon currently shows, with red meaning
                // chosen. The bean flag is then set before notifyDataSetChanged, because the
                // rebind redraws every row from the flags rather than from the icon changes made
                // just above.
                if (holder.iconView.getText().equals(R.string.icon_circle_hollow_solid_yes) || holder.iconView.getCurrentTextColor() == activity.getResources().getColor(R.color.color_C9252C)) {
                    //是则去除
                    holder.iconView.setText(R.string.icon_add_with_circle);
                    holder.iconView.setTextColor(activity.getResources().getColor(R.color.gray));
                    chosenBeans.get(position).isChosen=false;
                    notifyDataSetChanged();
                    // The activity gets both id and subName so it can drop this entry from its own
                    // chosen collection.
                    activity.deleteChosenString(chosenBeans.get(position).id, chosenBeans.get(position).subName);

                } else if (holder.iconView.getText().equals(R.string.icon_add_with_circle) || holder.iconView.getCurrentTextColor() == activity.getResources().getColor(R.color.gray)) {
                    //否则添加
                    holder.iconView.setText(R.string.icon_circle_hollow_solid_yes);
                    holder.iconView.setTextColor(activity.getResources().getColor(R.color.color_C9252C));
                    chosenBeans.get(position).isChosen=true;
                    notifyDataSetChanged();
                    // Mirror of the removal path: the flag is set first so the rebind shows red,
                    // then the activity records the entry.
                    activity.addChosenString(chosenBeans.get(position).id,chosenBeans.get(position).subName);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return chosenBeans.size();
    }

    /**
     * Keeps the given list by reference rather than copying it, so the caller and this adapter
     * share one list.
     */
    public void setRefresh(List<IsChosenBean> isChosenBeans) {
        this.chosenBeans = isChosenBeans;
        notifyDataSetChanged();
    }

    //设置item的点击事件
    public interface OnItemClickListener2 {
        void onClick(int position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView iconView;
        private final TextView showView;
        private final RelativeLayout clickPlaceView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            showView = itemView.findViewById(R.id.show);
            clickPlaceView = itemView.findViewById(R.id.clickPlace);

            initIconTypeface();
        }

        private void initIconTypeface() {
            // The icon font is loaded per holder so the glyph strings set in onBindViewHolder
            // render as icons instead of plain characters.
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "iconfont/iconfont.ttf");
            iconView.setTypeface(typeface);
        }
    }
}
