/*
 * Runs two industry lookups for an IndustryScopeView: a scope query filtered by id and place
 * names, and a recommendation query by area and industry name. Both return an IndustryScopeBean,
 * so they arrive through two callback interfaces with distinct method names, and each forwards to
 * its own view method. Every request builds its own ApiRequester and registers this presenter
 * under the matching setter before sending.
 */
package com.zaltavia.android.zaltavia.presenter.industry;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.data.bean.industry.IndustryScopeBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.industry.IndustryScopeView;

public class IndustryScopePresenter extends BasePresenter<IndustryScopeView> implements
        ResponseCallbacks.IndustryScopeCallback, ResponseCallbacks.RecommendIndustryCallback {
    @Override
    public void attachView(IndustryScopeView industryScopeView) {
        super.attachView(industryScopeView);
    }

    @Override
    public void callback_IndustryScopeBean(IndustryScopeBean industryScopeBean) {
        getMvpView().getIndustryScopeRes(industryScopeBean);
    }

    @Override
    public void callback_RecommendIndustryBean(IndustryScopeBean industryScopeBean) {
        getMvpView().getRecommendIndustryScopeRes(industryScopeBean);
    }


    /**
     * All five filters may be null and go to the requester in this same order, so swapping two
     * parameters would swap their query values.
     */
    public void doGetIndustryScopeRequest(@Nullable String id, @Nullable String areaName, @Nullable String cityName, @Nullable String city, @Nullable String area) {

        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_IndustryScopeBean(IndustryScopePresenter.this);
        apiRequester.doGetIndustryScopeRequest(id, areaName, cityName, city, area);
    }

    public void doGetRecommendIndustryScopeRequest(@Nullable String areaName, @Nullable String industryName) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_RecommendIndustryBean(IndustryScopePresenter.this);
        apiRequester.doGetRecommendIndustryScopeRequest(areaName, industryName);
    }
}
