/*
 * Lists shipping addresses in swipeable rows that reveal a delete button. Click, long click and
 * delete taps are passed to an OnAddressItemClickListener with the row's position. The swipe
 * listener set on each bind tracks open rows in openLayouts. When a row starts to open, all other
 * rows are closed and forgotten first, and closing a row removes it, so normally at most one row
 * is open. Each bind also sets the name, the phone number, the joined address text and the default
 * marker.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.view.layout.MySwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class ShippingAddressRecycleViewAdapter extends RecyclerView.Adapter<ShippingAddressRecycleViewAdapter.AddressViewHolder> {

    private boolean hasOpenedItem = false;
    private Context context;
    private List<ShippingAddressBean> addresses;
    private LayoutInflater inflater;
    private boolean defaultPending;
    private OnAddressItemClickListener listener;
    /**
     * Rows that are open or opening. onStartOpen and onOpen fill it; onClose and
     * closeAllOpenLayouts empty it.
     */
    private List<MySwipeLayout> openLayouts;

    public ShippingAddressRecycleViewAdapter(Context context, List<ShippingAddressBean> addresses) {
        this.context = context;
        this.addresses = addresses;
        inflater = LayoutInflater.from(this.context);
        defaultPending = true;
        openLayouts = new ArrayList<>();
    }

    /**
     * Counts open rows; onOpen does not add a layout that onStartOpen already added.
     */
    public int getOpenItems() {
        return openLayouts.size();
    }

    private void closeAllOpenLayouts() {
        if (openLayouts.size() == 0) return;
        for (MySwipeLayout layout :
                openLayouts) {
            // Closes each tracked row. The list is cleared in one step afterwards rather than row
            // by row.
            layout.close();
        }
        openLayouts.clear();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView cellView;
        private final TextView defaultSignView;
        private final TextView locationView;
        private final LinearLayout frontView;
        private final RelativeLayout clickPlaceView;
        private final TextView deleteView;

        AddressViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.shipping_address_name);
            cellView = (TextView) view.findViewById(R.id.shipping_address_cell);
            defaultSignView = (TextView) view.findViewById(R.id.shipping_address_default_sign);
            locationView = (TextView) view.findViewById(R.id.shipping_address_location);
            frontView = (LinearLayout) view.findViewById(R.id.front);
            clickPlaceView = (RelativeLayout) view.findViewById(R.id.click_place);
            deleteView = (TextView) view.findViewById(R.id.tvDelete);
        }
    }

    /**
     * Each position passed is the one the row had when it was bound.
     */
    public interface OnAddressItemClickListener{
        void onClick(int position);
        void onLongClick(int position);
        void onDeleteClick(int position);
    }

    /**
     * Must be set before rows are bound, because onBindViewHolder wires the click views only when
     * a listener is present.
     */
    public void setOnItemClickListener(OnAddressItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_shipping_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ((MySwipeLayout) holder.itemView).setSwipeLayoutListener(new MySwipeLayout.SwipeLayoutListener() {
            @Override
            public void onStartOpen(MySwipeLayout layout) {
                // Closing the others before adding this one keeps a single open row. For example,
                // with row A open, starting to open B closes A, clears the list, and then the list
                // holds only B.
                closeAllOpenLayouts();
                openLayouts.add(layout);
            }

            @Override
            public void onStartClose(MySwipeLayout layout) {

            }

            @Override
            public void onOpen(MySwipeLayout layout) {
                // Prevents a second entry when onStartOpen has already added this layout.
                if (!openLayouts.contains(layout))
                    openLayouts.add(layout);
                hasOpenedItem = true;
            }

            @Override
            public void onClose(MySwipeLayout layout) {
                openLayouts.remove(layout);
            }

            @Override
            public void onDraging(MySwipeLayout layout) {

            }
        });
        holder.nameView.setText(addresses.get(position).name);
        holder.cellView.setText(addresses.get(position).mobile);
        final String def = addresses.get(position).def;
        // 显示地址
        if (addresses.get(position).address != null && addresses.get(position).address.provName != null &&
                addresses.get(position).address.cityName != null && addresses.get(position).address.areaName != null &&
                addresses.get(position).address.detail != null) {
            // The four parts are joined with no separators. The text is set only when the address
            // and all four parts are non-null.
            holder.locationView.setText(addresses.get(position).address.provName + addresses.get(position).address.cityName +
            addresses.get(position).address.areaName + addresses.get(position).address.detail);
        }
        // The default sign is set on every bind, because holders are recycled between rows.
        if (def.equals("1")) {
            holder.defaultSignView.setVisibility(View.VISIBLE);
            defaultPending = false;
        } else {
            holder.defaultSignView.setVisibility(View.GONE);
        }

        if (listener != null) {
            holder.clickPlaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed at bind time. After the list changes, rows must be
                    // rebound so the callbacks report current positions.
                    listener.onClick(position);
                }
            });
            holder.clickPlaceView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClick(position);
                    // Returning true consumes the long press, so a plain click is not also fired.
                    return true;
                }
            });

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }
}
