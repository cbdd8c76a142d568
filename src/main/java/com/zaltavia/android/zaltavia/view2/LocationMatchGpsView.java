/*
 * View contract with three callbacks that receive lists of Province, City and District in turn,
 * one list type per method.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.location.City;
import com.zaltavia.android.zaltavia.data.bean.location.District;
import com.zaltavia.android.zaltavia.data.bean.location.Province;

import java.util.List;

public interface LocationMatchGpsView extends BaseView {
    void getProvinceToMatchGPS(List<Province> provinceList);

    void getCityToMatchGPS(List<City> cityList);

    void getDistrictToMatchGPS(List<District> districtList);
}
