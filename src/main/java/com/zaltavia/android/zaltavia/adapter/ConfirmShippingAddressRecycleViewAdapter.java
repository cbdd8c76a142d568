/*
 * Binds saved shipping addresses into rows showing name, mobile and full location, and keeps one
 * highlighted row in highlightedPosition. Every bind works out the highlight again from
 * highlightedPosition and defaultHighlightPending. A tap sets the new position and calls
 * notifyDataSetChanged, so all visible rows are bound again against it. Each holder keeps its
 * layout's original text colours and default-sign visibility so rows that are not highlighted can
 * be reset.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;

import java.util.List;

/**
 * Address rows for order confirmation. The first default address bound is highlighted until a row
 * is tapped; then the tapped row alone is.
 */
public class ConfirmShippingAddressRecycleViewAdapter extends RecyclerView.Adapter
        <ConfirmShippingAddressRecycleViewAdapter.ShippingAddressViewHolder> {
    private Context context;
    private List<ShippingAddressBean> addresses;
    private LayoutInflater inflater;

    /**
     * Stays true until a default address ("1") has been bound once. After that, only that
     * address's position is highlighted.
     */
    private boolean defaultHighlightPending;
    /**
     * -1 matches no row until a default address is bound or a row is tapped.
     */
    private int highlightedPosition = -1;
    private ShippingAddressClickListener itemClickListener;
    /**
     * Applied to each holder's choose-dot view when the holder is created.
     */
    private Typeface typeface;

    public ConfirmShippingAddressRecycleViewAdapter(Context context, List<ShippingAddressBean>
            addresses,Typeface typeface) {
        this.context = context;
        this.addresses = addresses;
        this.inflater = LayoutInflater.from(this.context);
        this.defaultHighlightPending = true;
        this.typeface = typeface;
    }

    public void setOnItemClickListener(ShippingAddressClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public ShippingAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_confirm_shipping_address, parent, false);
        return new ShippingAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShippingAddressViewHolder holder, int position) {
        holder.nameView.setText(addresses.get(position).name);
        holder.cellView.setText(addresses.get(position).mobile);
        String def = addresses.get(position).def;
        // The location is shown only when the address and all four parts are non-null, joined with
        // no separator. Otherwise the view keeps whatever text a recycled holder had.
        if(addresses.get(position).address != null)
            if(addresses.get(position).address.provName != null)
                if(addresses.get(position).address.cityName != null)
                    if(addresses.get(position).address.areaName != null)
                        if(addresses.get(position).address.detail != null){
                            holder.locationView.setText(addresses.get(position).address.provName +
                                    addresses.get(position).address.cityName +
                                    addresses.get(position).address.areaName +
                                    addresses.get(position).address.detail);
                        }

        // def must be non-null, because equals is called on it. Once the flag is cleared here,
        // only the highlighted position is highlighted again on rebind.
        if(position == highlightedPosition || (defaultHighlightPending && def.equals("1"))){
            // Recording the position keeps the default row highlighted on later binds after the
            // pending flag is cleared.
            highlightedPosition = position;
            // Example: with def values "0", "1", "0", binding row 1 highlights it and clears the
            // flag. Tapping row 2 moves the highlight there, and row 1 then gets its original
            // colours but keeps its default sign.
            holder.defaultSignView.setVisibility("1".equals(def) ? View.VISIBLE : holder.defaultSignVisibility);
            holder.nameView.setTextColor(Color.rgb(0,118,255));
            holder.cellView.setTextColor(Color.rgb(0,118,255));
            holder.locationView.setTextColor(Color.rgb(0,118,255));

            //only once
            defaultHighlightPending = false;
        } else {
            // A default address always shows its sign. Any other row goes back to the visibility
            // its layout had when inflated.
            holder.defaultSignView.setVisibility("1".equals(def) ? View.VISIBLE : holder.defaultSignVisibility);
            // Restores the colours captured at inflation, so a recycled holder that was
            // highlighted does not stay blue.
            holder.nameView.setTextColor(holder.nameColors);
            holder.cellView.setTextColor(holder.cellColors);
            holder.locationView.setTextColor(holder.locationColors);
        }

        // The tapped row becomes the highlighted one; the row highlighted before is bound again in
        // its own colours.
        holder.clickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the holder's current index. If the holder is no longer bound, this returns
                // -1 and no row is highlighted after the rebind.
                highlightedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    class ShippingAddressViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView cellView;
        private final TextView defaultSignView;
        private final TextView locationView;
        private final TextView chooseDotView;
        private final RelativeLayout clickPlace;
        private final ColorStateList nameColors;
        private final ColorStateList cellColors;
        private final ColorStateList locationColors;
        private final int defaultSignVisibility;

        ShippingAddressViewHolder(View view) {
            super(view);
            nameView = (TextView)view.findViewById(R.id.shipping_address_name);
            cellView = (TextView)view.findViewById(R.id.shipping_address_cell);
            defaultSignView = (TextView)view.findViewById(R.id.shipping_address_default_sign);
            locationView = (TextView)view.findViewById(R.id.shipping_address_location);
            chooseDotView = (TextView) view.findViewById(R.id.choose_dot);
            // This inner class reads the adapter's typeface, which the constructor sets before any
            // holder can be created.
            chooseDotView.setTypeface(typeface);
            clickPlace = (RelativeLayout) view.findViewById(R.id.click_place);
            // The layout's own colours and sign visibility are captured once, before any bind
            // changes them, so later binds can restore them.
            nameColors = nameView.getTextColors();
            cellColors = cellView.getTextColors();
            locationColors = locationView.getTextColors();
            defaultSignVisibility = defaultSignView.getVisibility();
        }
    }



    public interface ShippingAddressClickListener{
        void onClick(int position);
    }
}
