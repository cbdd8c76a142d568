package com.zaltavia.android.zaltavia.ui.province_city_district;

import com.zaltavia.android.zaltavia.util.AppPrefs;

/**
 * Last step of the region picker, for the city in "cityName"/"cityId".
 */
public class DistrictChooseActivity extends RegionChooseActivity {

    @Override
    protected String titleText() {
        String cityName = getIntent().getStringExtra("cityName");
        return cityName == null ? "选择区县" : cityName;
    }

    @Override
    protected void requestList() {
        // A new city makes the district chosen before it stale.
        AppPrefs.getInstance().saveUserDetail("areaName", null);
        AppPrefs.getInstance().saveUserDetail("areaId", null);
        presenter.doGetDistrictRequest(getIntent().getStringExtra("cityId"));
    }
}
