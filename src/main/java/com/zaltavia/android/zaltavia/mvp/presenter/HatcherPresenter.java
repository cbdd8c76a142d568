/*
 * Serves a list screen that shows either incubators or investment companies. Each load registers
 * this presenter on a new ApiRequester, sends the query, and delivers the result to the matching
 * getter on PackageListView. The two reply types arrive on separately named methods: callback for
 * the company list and callback_HatcherListBean for the incubator list.
 */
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

    /**
     * All four arguments, paging and sorting included, are strings and go to the requester
     * unchanged and in the same order.
     */
    public void doGetInvestCompanyListRequest(String q, String page, String size, String sort) {
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_InvestCompanyListBean(this);
        requester.doGetInvestCompanyListRequest(q, page, size, sort);
    }

    /**
     * Filters by id, name, mode and areaId alongside paging and sort. The seven strings are passed
     * through in exactly this order, so swapping two of them changes the query silently.
     */
    public void doGetHatcherListBeanRequest(String page, String size, String sort, String id, String name, String mode,
                                            String areaId) {
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_HatcherListBean(this);
        requester.doGetHatcherListBeanRequest(page, size, sort, id, name, mode, areaId);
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
