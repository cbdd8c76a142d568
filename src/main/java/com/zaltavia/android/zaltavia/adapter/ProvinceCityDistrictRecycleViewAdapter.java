/*
 * Drives one step of a province, city and district picker. The same adapter shows whichever of the
 * three lists matches the level string, and a tap on a row records the choice in AppPrefs and
 * moves on to the next screen. A province tap opens the city chooser. A city tap either ends the
 * pick at the project form or opens the district chooser, depending on an AppPrefs flag. A
 * district tap ends the pick at one of two screens, chosen by AppConstants.isInitialized. Each
 * final step also posts an ItemData("Location") event on the default EventBus.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.location.City;
import com.zaltavia.android.zaltavia.data.bean.location.District;
import com.zaltavia.android.zaltavia.data.bean.location.Province;
import com.zaltavia.android.zaltavia.ui.find.AddNewProjectAndModifyProjectActivity;
import com.zaltavia.android.zaltavia.ui.mine.AddAndModifyShippingAddressActivity;
import com.zaltavia.android.zaltavia.ui.mine.ModifyUserInfoActivity;
import com.zaltavia.android.zaltavia.ui.province_city_district.CityChooseActivity;
import com.zaltavia.android.zaltavia.ui.province_city_district.DistrictChooseActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.ItemData;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ProvinceCityDistrictRecycleViewAdapter extends RecyclerView.Adapter<ProvinceCityDistrictRecycleViewAdapter.ProvinceCityDistrictViewHolder> {
    private final Context context;

    // 分别定义List<Province> provinces, City, District
    private List<Province> provinces;
    /**
     * The constructor sets only the list that matches level; the other two stay null. Every read
     * of these lists is gated by the same level check.
     */
    private List<City> cities;
    private List<District> districts;

    /**
     * Chooses both the list and the click behaviour. It is compared with equals, so it must be
     * non-null and must match "Province", "City" or "District" exactly, case included.
     */
    private String level;

    private LayoutInflater inflater;

    /**
     * items is a raw List that is assigned to the list for the given level. Its elements must
     * therefore be Province, City or District to match the level, or binding a row throws
     * ClassCastException.
     */
    public ProvinceCityDistrictRecycleViewAdapter(Context context, List items, String level) {
        this.level = level;
        if (this.level.equals("Province")) {
            this.provinces = items;
        } else if (this.level.equals("City")){
            this.cities = items;
        } else if (this.level.equals("District")) {
            this.districts = items;
        }

        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ProvinceCityDistrictViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_province_city_district, parent, false);
        return new ProvinceCityDistrictViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProvinceCityDistrictViewHolder holder, int position) {
        // The icon font is loaded from assets on every bind to give the arrow view its glyph.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        holder.arrowView.setTypeface(typeface);

        if (level.equals("Province")) {
            // Name and id are copied into finals so the listener keeps this row's values after the
            // holder is recycled.
            final String name = provinces.get(position).name;
            final String id = provinces.get(position).id;

            holder.nameView.setText(provinces.get(position).name);
            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CityChooseActivity.class);
                    intent.putExtra("provName", name);
                    intent.putExtra("provId", id);

                    // The province is stored in AppPrefs as well as sent as extras. The city and
                    // district steps add their own keys beside it, so after a full pick AppPrefs
                    // holds provName, provId, cityName, cityId, areaName and areaId.
                    AppPrefs.getInstance().saveUserDetail("provName", name);
                    AppPrefs.getInstance().saveUserDetail("provId", id);

                    context.startActivity(intent);
                }
            });
        } else if (level.equals("City")) {
            holder.nameView.setText(cities.get(position).name);
            final String name = cities.get(position).name;
            final String id = cities.get(position).id;

            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 判断最终选择省市区或者省市
                    if (AppPrefs.getInstance().获取是否到城市为止的boolean()) {
                        // 到城市为止
                        Intent intent = new Intent(context, AddNewProjectAndModifyProjectActivity.class);
                        // When the flag is true, the pick ends at the city. This intent carries no
                        // extras, so the city is passed only through AppPrefs. The Location event
                        // is posted after the activity start is requested.
                        AppPrefs.getInstance().saveUserDetail("cityName", name);
                        AppPrefs.getInstance().saveUserDetail("cityId", id);
                        context.startActivity(intent);
                        EventBus.getDefault().post(new ItemData("Location"));
                    } else {
                        // 到区级也就是最终
                        Intent intent = new Intent(context, DistrictChooseActivity.class);
                        // Otherwise the pick continues to the district chooser, which gets the
                        // city as extras as well as through AppPrefs.
                        intent.putExtra("cityName", name);
                        intent.putExtra("cityId", id);
                        AppPrefs.getInstance().saveUserDetail("cityName", name);
                        AppPrefs.getInstance().saveUserDetail("cityId", id);
                        context.startActivity(intent);
                    }
                }
            });
        } else if (level.equals("District")) {
            holder.nameView.setText(districts.get(position).name);
            final String name = districts.get(position).name;
            final String id = districts.get(position).id;
            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This intent, with the area extras, is started only when
                    // AppConstants.isInitialized is false.
                    Intent intent = new Intent(context, ModifyUserInfoActivity.class);
                    intent.putExtra("areaName", name);
                    intent.putExtra("areaId", id);

                    AppPrefs.getInstance().saveUserDetail("areaName", name);
                    AppPrefs.getInstance().saveUserDetail("areaId", id);

                    // When the flag is true, the shipping-address screen is opened with a fresh
                    // intent that has no extras. The chosen area is then held only in AppPrefs.
                    if (AppConstants.isInitialized) {
                        Intent intent1 = new Intent(context, AddAndModifyShippingAddressActivity.class);
                        context.startActivity(intent1);
                    } else {
                        context.startActivity(intent);
                    }

                    // Posted on both branches, after the start call.
                    EventBus.getDefault().post(new ItemData("Location"));
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // Returns the size of the list picked by level. For any other level string no list was
        // set, so the count is 0 and nothing is shown.
        if (level.equals("Province")) {
            return provinces.size();
        } else if (level.equals("City")) {
            return cities.size();
        } else if (level.equals("District")) {
            return districts.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the name text, the arrow glyph view and the layout that receives clicks.
     */
    class ProvinceCityDistrictViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView arrowView;
        private final RelativeLayout clickView;

        ProvinceCityDistrictViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.p_c_d);
            arrowView = (TextView) view.findViewById(R.id.arrow);
            clickView = (RelativeLayout) view.findViewById(R.id.click_place);
        }
    }
}
