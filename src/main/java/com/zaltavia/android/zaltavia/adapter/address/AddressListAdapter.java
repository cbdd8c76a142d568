/*
 * Lists address search results as rows with a title and a description, and shows a check on rows
 * whose isChoose is set. The first row never shows its description, and setData swaps in a new
 * list and redraws.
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

public class AddressListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SearchAddressInfo> addresses;

    public AddressListAdapter(Context context, ArrayList<SearchAddressInfo> addresses) {
        this.context = context;
        this.addresses = addresses;

    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so callers read results
     * from their own list by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored, so no state carries
        // over between positions.
        View inflate = View.inflate(context, R.layout.item_adapter, null);
        TextView address =(TextView)inflate.findViewById(R.id.address);
        TextView des = (TextView)inflate.findViewById(R.id.des);
        ImageView iv_check = (ImageView)inflate.findViewById(R.id.check);

        SearchAddressInfo addressInfo = addresses.get(position);
        // Row 0 hides its description, so only its title shows.
        if(0 == position){
            des.setVisibility(View.GONE);
        }else {
            des.setVisibility(View.VISIBLE);
        }
        // An unchosen row uses INVISIBLE, which keeps the check's space so titles stay aligned.
        if(addressInfo.isChoose)
            iv_check.setVisibility(View.VISIBLE);
        else
            iv_check.setVisibility(View.INVISIBLE);
        address.setText(addressInfo.title);
        des.setText(addressInfo.addressName);

        return inflate;
    }

    /**
     * Replaces the list reference, then tells the attached list to redraw.
     */
    public void setData(ArrayList<SearchAddressInfo> searchAddressInfos){
        this.addresses = searchAddressInfos;
        notifyDataSetChanged();
    }

}
