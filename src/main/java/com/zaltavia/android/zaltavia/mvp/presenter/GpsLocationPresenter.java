/*
 * Loads the province, city and district lists for a LocationMatchGpsView, one level per request.
 * Each method creates its own ApiRequester, registers this presenter for that level and then
 * starts the call. callback1, callback2 and callback3 receive provinces, cities and districts and
 * pass each to the matching GPS view method. The city request takes a province ID and the district
 * request takes a city ID, so the ID from one level selects the list at the next level.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.location.City;
import com.zaltavia.android.zaltavia.data.bean.location.District;
import com.zaltavia.android.zaltavia.data.bean.location.Province;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.LocationMatchGpsView;

import java.util.List;

public class GpsLocationPresenter extends BasePresenter<LocationMatchGpsView>
        implements ResponseCallbacks.DistrictListCallback,
        ResponseCallbacks.ProvinceListCallback,ResponseCallbacks.CityListCallback{

    @Override
    public void attachView(LocationMatchGpsView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Takes no parameter, because the province list is the top level and needs no parent ID.
     */
    public void doGetProvinceRequest(){
        ApiRequester dataManager = new ApiRequester();
        dataManager.setHttpCallBack_Province(this);
        dataManager.doGetProvinceRequest();
    }

    public void doGetCityRequest(String provinceId){
        ApiRequester dataManager = new ApiRequester();
        dataManager.setHttpCallBack_City(this);
        dataManager.doGetCityRequest(provinceId);
    }

    public void doGetDistrictRequest(String cityId){
        ApiRequester dataManager = new ApiRequester();
        dataManager.setHttpCallBack_District(this);
        dataManager.doGetDistrictRequest(cityId);
    }

    @Override
    public void callback2(List<City> cities) {
        getMvpView().getCityToMatchGPS(cities);
    }

    @Override
    public void callback3(List<District> districts) {
        getMvpView().getDistrictToMatchGPS(districts);
    }

    @Override
    public void callback1(List<Province> provinces) {
        getMvpView().getProvinceToMatchGPS(provinces);
    }
}
