package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.incubator.HatcherListBean;
import com.zaltavia.android.zaltavia.data.bean.invest_company.InvestCompanyListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.PackageListView;

public class HatcherPresenter extends BasePresenter<PackageListView>
        implements ResponseCallbacks.HatcherListCallback, ResponseCallbacks.InvestCompanyListCallback {

    @Override
    public void attachView(PackageListView mvpView) {
        super.attachView(mvpView);
    }

    public void doGetInvestCompanyListRequest(String page, String pageSize, String sort, String status) {
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_InvestCompanyListBean(this);
        requester.doGetInvestCompanyListRequest(page, pageSize, sort, status);
    }

    public void doGetHatcherListBeanRequest(String districtCode, String typeCode, String perPage, String cursorIdentity, String stageCode, String page,
                                            String sort) {
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_HatcherListBean(this);
        requester.doGetHatcherListBeanRequest(districtCode, typeCode, perPage, cursorIdentity, stageCode, page, sort);
    }

    @Override
    public void callback(InvestCompanyListBean investCompanyListBean) {
        getMvpView().getInvestCompanyListBean(investCompanyListBean);
    }

    @Override
    public void callback_HatcherListBean(HatcherListBean hatcherListBean) {
        getMvpView().getHatcherListBean(hatcherListBean);
    }
}
