/*
 * View contract with three callbacks that receive lists of Province, City and District, the same
 * list types that LocationMatchGpsView takes.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.location.City;
import com.zaltavia.android.zaltavia.data.bean.location.District;
import com.zaltavia.android.zaltavia.data.bean.location.Province;

import java.util.List;

public interface OrderDetailView extends BaseView {
    void getProvince(List<Province> provinceList);

    void getCity(List<City> cityList);

    void getDistrict(List<District> districtList);
}
