/*
 * Loads province, city and district lists for an OrderDetailView, using the same three requests as
 * GpsLocationPresenter. Results are routed to getProvince, getCity and getDistrict instead. Each
 * call builds a new ApiRequester, registers this presenter for one level and starts the request.
 * callback1 handles provinces, callback2 cities and callback3 districts.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.location.City;
import com.zaltavia.android.zaltavia.data.bean.location.District;
import com.zaltavia.android.zaltavia.data.bean.location.Province;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.OrderDetailView;

import java.util.List;

public class RegionPresenter extends BasePresenter<OrderDetailView>
        implements ResponseCallbacks.DistrictListCallback,
        ResponseCallbacks.ProvinceListCallback,ResponseCallbacks.CityListCallback {
    @Override
    public void attachView(OrderDetailView mvpView) {
        super.attachView(mvpView);
    }

    public void doGetProvinceRequest(){
        ApiRequester dataManager = new ApiRequester();
        dataManager.setHttpCallBack_Province(this);
        dataManager.doGetProvinceRequest();
    }

    /**
     * Needs the parent province's ID, and the resulting cities arrive in callback2.
     */
    public void doGetCityRequest(String provinceId){
        ApiRequester dataManager = new ApiRequester();
        dataManager.setHttpCallBack_City(this);
        dataManager.doGetCityRequest(provinceId);
    }

    /**
     * Needs the parent city's ID, and the resulting districts arrive in callback3.
     */
    public void doGetDistrictRequest(String cityId){
        ApiRequester dataManager = new ApiRequester();
        dataManager.setHttpCallBack_District(this);
        dataManager.doGetDistrictRequest(cityId);
    }

    @Override
    public void callback2(List<City> cities) {
        getMvpView().getCity(cities);
    }

    @Override
    public void callback3(List<District> districts) {
        getMvpView().getDistrict(districts);
    }

    @Override
    public void callback1(List<Province> provinces) {
        getMvpView().getProvince(provinces);
    }
}
