package com.zaltavia.android.zaltavia.ui.province_city_district;

import com.zaltavia.android.zaltavia.util.AppPrefs;

/**
 * Second step of the region picker, for the province in "provName"/"provId".
 */
public class CityChooseActivity extends RegionChooseActivity {

    @Override
    protected String titleText() {
        String provName = getIntent().getStringExtra("provName");
        return provName == null ? "选择城市" : provName;
    }

    @Override
    protected void requestList() {
        // A new province makes the city and district chosen before it stale.
        AppPrefs.getInstance().saveUserDetail("cityName", null);
        AppPrefs.getInstance().saveUserDetail("cityId", null);
        AppPrefs.getInstance().saveUserDetail("areaName", null);
        AppPrefs.getInstance().saveUserDetail("areaId", null);
        presenter.doGetCityRequest(getIntent().getStringExtra("provId"));
    }
}
