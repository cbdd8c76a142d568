/*
 * Binds address search results the same way as the address list, except every row, the first
 * included, shows its description, and unchosen rows drop the check with GONE.
 */
package com.zaltavia.android.zaltavia.adapter.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.amap.SearchAddressInfo;

import java.util.ArrayList;

public class AddressPickAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SearchAddressInfo> addresses;

    public AddressPickAdapter(Context context, ArrayList<SearchAddressInfo> addresses) {
        this.context = context;
        this.addresses = addresses;

    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so callers read results from their own
        // list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on each call, ignoring convertView, so each bind starts from the
        // layout's defaults.
        View inflate = View.inflate(context, R.layout.item_adapter, null);
        TextView address =(TextView)inflate.findViewById(R.id.address);
        TextView des = (TextView)inflate.findViewById(R.id.des);
        ImageView iv_check = (ImageView)inflate.findViewById(R.id.check);

        SearchAddressInfo addressInfo = addresses.get(position);
        // GONE removes the check's space, so unchosen rows lay out without it.
        if(addressInfo.isChoose)
            iv_check.setVisibility(View.VISIBLE);
        else
            iv_check.setVisibility(View.GONE);
        address.setText(addressInfo.title);
        des.setText(addressInfo.addressName);
        return inflate;
    }

    /**
     * Swaps in the new list reference and tells the attached list to redraw.
     */
    public void setData(ArrayList<SearchAddressInfo> searchAddressInfos){
        this.addresses = searchAddressInfos;
        notifyDataSetChanged();
    }

}
