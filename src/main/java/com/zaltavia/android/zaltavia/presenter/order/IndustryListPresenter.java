/*
 * Serves three industry queries to an IndustryListView: the category names, a filtered and paged
 * industry list, and a list of IndustryListBean items from the industry bean package. Each of the
 * three callback interfaces is fed by one request method. Every request method creates its own
 * ApiRequester, sends the request and registers this presenter as the callback for its result.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.data.bean.order.IndustryListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.order.IndustryListView;

import java.util.List;

public class IndustryListPresenter extends BasePresenter<IndustryListView> implements
        ResponseCallbacks.OrderIndustryListCallback,
        ResponseCallbacks.IndustryListCallback,
        ResponseCallbacks.StringListCallback {
    @Override
    public void callback(IndustryListBean industryListBean) {
        getMvpView().getIndustryList(industryListBean);
    }

    /**
     * Receives the category names requested by doGetIndustryCategoriesRequest and forwards the
     * list as is.
     */
    @Override
    public void callback(List<String> industryCategories) {
        getMvpView().getIndustryCategories(industryCategories);
    }

    /**
     * The fully qualified type is needed because IndustryListBean from the order package is
     * already imported. This cannot be another callback overload: a List parameter would erase to
     * the same signature as callback(List<String>).
     */
    @Override
    public void callback_IndustryListBean_New(List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean> indList) {
        getMvpView().getIndustryListNew(indList);
    }

    @Override
    public void attachView(IndustryListView industryListView) {
        super.attachView(industryListView);
    }

    public void doGetIndustryCategoriesRequest() {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetIndustryCategoriesRequest();
        apiRequester.setHttpCallBack_StringList(IndustryListPresenter.this);

    }

    public void doGetIndustryListRequest(@Nullable String category,
                                         @Nullable String name,
                                         @Nullable String page,
                                         @Nullable String size,
                                         @Nullable String sort) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetIndustryListRequest(category, name, page, size, sort);
        apiRequester.setHttpCallBack_IndustryListBean(IndustryListPresenter.this);
    }

    /**
     * Takes no filters, and its result arrives at callback_IndustryListBean_New, not at
     * callback(IndustryListBean).
     */
    public void doGetIndustryListRequest(){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetIndustryListRequest();
        apiRequester.setHttpCallBack_IndustryListBean_New(IndustryListPresenter.this);
    }


}
