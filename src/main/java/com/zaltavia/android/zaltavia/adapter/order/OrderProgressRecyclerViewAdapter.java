/*
 * Shows an order's progress nodes as a vertical timeline in a RecyclerView. A caller hands in the
 * node list with addAllData. Through one of the two addContentBean overloads it also passes the
 * order the nodes belong to. onBindViewHolder then styles each row from the node's status string
 * and its position in the list. Each row's click area checks the node name and the order's service
 * id to decide whether to call confirmOrder, and it uses the detail item instead of the list entry
 * when both were given. The context passed to the constructor supplies the colours, drawables and
 * the icon font.
 */
package com.zaltavia.android.zaltavia.adapter.order;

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
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.data.bean.third_party.progress.OrderProcessBean2nd;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderProgressRecyclerViewAdapter extends RecyclerView.Adapter<OrderProgressRecyclerViewAdapter.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives; addAllData may
     * replace it with the caller's own list.
     */
    private List<OrderProcessBean2nd.NodesBean> nodes = new ArrayList<>();
    private static final String logTag = OrderProgressRecyclerViewAdapter.class.getSimpleName();
    private final Context context;
    /**
     * Set by the list overload of addContentBean; the click handler reads it only when itemsBean
     * is null.
     */
    private OrderListNewBean.ContentBean contentBean;
    /**
     * Set by the detail overload of addContentBean; when non-null it decides the click handling
     * and contentBean is ignored.
     */
    private OrderDetailNewBean.ItemsBean itemsBean;

    /**
     * Clears the list held so far unless it is the passed list, then keeps the caller's list
     * object itself rather than a copy.
     * Later changes the caller makes to it show here after the next notify.
     */
    public void addAllData(List<OrderProcessBean2nd.NodesBean> list) {
        // Skipping the clear when the same list comes back keeps the caller's data from being
        // emptied just before it is installed again.
        if (nodes != list) {
            nodes.clear();
        }
        nodes = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, which also empties the caller's list when that list was
     * installed through addAllData.
     */
    public void cleanData() {
        nodes.clear();
        notifyDataSetChanged();
    }

    public OrderProgressRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_progress, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The status selects one of three row styles; a status other than "0", "1" or "2" changes
        // none of the views handled in the switch, so they keep whatever a previous binding of
        // this holder set.
        final OrderProcessBean2nd.NodesBean node = nodes.get(position);

        holder.nameView.setText(node.progressName);

        switch (node.status) {
            // Status "0": both screen layouts show and the dot uses circle_e7e7e7. Name and arrow
            // take color_E7E7E7, with no time, clock, bottom line or progress marks.
            case "0":
                holder.upScreenLayout.setVisibility(View.VISIBLE);
                holder.downScreenLayout.setVisibility(View.VISIBLE);

                holder.bottomLineView.setVisibility(View.INVISIBLE);
                holder.timeView.setVisibility(View.GONE);
                holder.clockIconView.setVisibility(View.GONE);
                holder.circlePointView.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.circle_e7e7e7)
                );
                holder.progressSignView.setVisibility(View.GONE);
                holder.progressIconView.setVisibility(View.GONE);

                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_E7E7E7));
                holder.arrowIconView.setTextColor(context.getResources().getColor(R.color.color_E7E7E7));

                break;
            // Status "1": the upper screen is hidden and the dot is drawn as circle_c9252c. The
            // text sign and the bottom line are shown, while the time and clock are hidden.
            case "1":
                holder.downScreenLayout.setVisibility(View.VISIBLE);
                holder.upScreenLayout.setVisibility(View.INVISIBLE);
                holder.circlePointView.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.circle_c9252c)
                );
                holder.progressSignView.setVisibility(View.VISIBLE);
                holder.progressIconView.setVisibility(View.GONE);

                holder.nameView.setTextColor(context.getResources().getColor(R.color._3b3a40));
                holder.arrowIconView.setTextColor(context.getResources().getColor(R.color._3b3a40));

                holder.timeView.setVisibility(View.GONE);
                holder.clockIconView.setVisibility(View.GONE);
                holder.bottomLineView.setVisibility(View.VISIBLE);

                // The sign is "未" plus the name's last two characters, so "资料确认" (length 4,
                // substring from index 2) reads "未确认"; a name shorter than two characters gets
                // "进行中" instead.
                if (node.progressName.length() >= 2) {
                    String progressPrefix = node.progressName.substring(node.progressName.length() - 2);
                    holder.progressSignView.setText("未" + progressPrefix);
                } else {
                    holder.progressSignView.setText("进行中");
                }

                break;
            // Status "2": both screen layouts are hidden and the icon mark replaces the text sign.
            // The finish time and the clock icon are shown.
            case "2":
                holder.upScreenLayout.setVisibility(View.INVISIBLE);
                holder.downScreenLayout.setVisibility(View.INVISIBLE);
                holder.circlePointView.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.circle_bfbfbf)
                );
                holder.progressSignView.setVisibility(View.GONE);
                holder.progressIconView.setVisibility(View.VISIBLE);

                holder.nameView.setTextColor(context.getResources().getColor(R.color._666666));
                holder.arrowIconView.setTextColor(context.getResources().getColor(R.color._666666));

                holder.timeView.setVisibility(View.VISIBLE);
                holder.clockIconView.setVisibility(View.VISIBLE);
                holder.bottomLineView.setVisibility(View.VISIBLE);
                break;
        }

        // The time text is set for every status, but it is only visible after status "2" made
        // timeView visible.
        holder.timeView.setText(node.finishTime);

        // The first row hides the line above its dot and the last row hides the line below it.
        // Middle rows reset both, which matters because holders are reused. A one-row list takes
        // only the first branch.
        if (position == 0) {
            //第一个
            holder.upLineContainer.setVisibility(View.INVISIBLE);
        } else if (position == nodes.size() - 1) {
            //最后一个
            holder.downLineContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.upLineContainer.setVisibility(View.VISIBLE);
            holder.downLineContainer.setVisibility(View.VISIBLE);
        }

        // The arrow is hidden on every row, whatever colour the status gave it.
        holder.arrowIconView.setVisibility(View.GONE);

        holder.clickPlaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemsBean != null) {
                    // Only a node named "资料确认" whose detail item has service id "1" calls
                    // confirmOrder, and it passes the item's own id.
                    if (node.progressName.equals("资料确认") && itemsBean != null && !StringUtils.isEmpty(itemsBean.service.id) && itemsBean.service.id.equals("1")) {
                        confirmOrder(itemsBean.id);
                    }
                } else {
                    // Without a detail item, the service id comes from the first item of the list
                    // entry and the entry's id is passed; items.get(0) requires the entry to hold
                    // at least one item.
                    if (node.progressName.equals("资料确认") && contentBean != null && !StringUtils.isEmpty(contentBean.items.get(0).service.id) && contentBean.items.get(0).service.id.equals("1")) {
                        confirmOrder(contentBean.id);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    private void confirmOrder(String orderId) {

    }

    /**
     * Overloaded with the next method; which one the caller uses decides which order source the
     * click handler reads.
     */
    public void addContentBean(OrderListNewBean.ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public void addContentBean(OrderDetailNewBean.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeView;
        private final TextView progressSignView;
        private final TextView nameView;
        private final View bottomLineView;
        private final TextView clockIconView;
        private final TextView progressIconView;
        private final LinearLayout downScreenLayout;
        private final LinearLayout upScreenLayout;
        private final View circlePointView;
        private final RelativeLayout upLineContainer;
        private final RelativeLayout downLineContainer;
        private final TextView arrowIconView;
        private final RelativeLayout clickPlaceLayout;

        /**
         * Looks up every child view once so that binding does not search the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            timeView = (TextView) itemView.findViewById(R.id.time);
            progressSignView = (TextView) itemView.findViewById(R.id.inProgressSign);
            nameView = (TextView) itemView.findViewById(R.id.showText);
            bottomLineView = itemView.findViewById(R.id.bottomLine);
            clockIconView = (TextView) itemView.findViewById(R.id.iconClock);
            progressIconView = (TextView) itemView.findViewById(R.id.iconInProgressSign);
            downScreenLayout = (LinearLayout) itemView.findViewById(R.id.downScreen);
            upScreenLayout = (LinearLayout) itemView.findViewById(R.id.upScreen);
            circlePointView = itemView.findViewById(R.id.circlePoint);
            upLineContainer = (RelativeLayout) itemView.findViewById(R.id.upLineContainer);
            downLineContainer = (RelativeLayout) itemView.findViewById(R.id.downLineContainer);
            arrowIconView = (TextView) itemView.findViewById(R.id.iconArrow);
            clickPlaceLayout = (RelativeLayout) itemView.findViewById(R.id.clickPlace);

            applyIconFont();
        }

        private void applyIconFont() {
            // Creates the typeface from the app's assets for each new holder; the clock, progress
            // and arrow text views draw their glyphs with it.
            Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
            clockIconView.setTypeface(iconFont);
            progressIconView.setTypeface(iconFont);
            arrowIconView.setTypeface(iconFont);
        }
    }

}
