/*
 * Searches company information by keyword and passes the CompanyQueryInfoByKeyWordBean to the
 * attached CompanyQueryView. The request registers this presenter on a new ApiRequester before
 * sending, and the reply comes back through callback_CompanyQueryInfoByKeyWordBean, a named method
 * rather than an overloaded callback.
 */
package com.zaltavia.android.zaltavia.mvp.presenter.company;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.companyquery.CompanyQueryView;
import com.zaltavia.android.zaltavia.data.bean.company_query.CompanyQueryInfoByKeyWordBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class CompanyQueryPresenter extends BasePresenter<CompanyQueryView> implements ResponseCallbacks.CompanyQueryCallback {

    @Override
    public void attachView(CompanyQueryView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 根据关键字查找 企业关键字查询信息 的请求
     */
    public void doGetCompanyQueryInfoByKeyWordRequest(String keyword) {
        // This requester is the only one among these presenters built with a string argument, so
        // keep that argument when changing this call.
        ApiRequester apiRequester = new ApiRequester("IsAShanServer");
        apiRequester.setHttpCallBack_CompanyQueryInfoByKeyWord(this);
        apiRequester.doGetCompanyQueryInfoByKeyWordRequest(keyword);
    }


    /**
     * 根据关键字查找 企业关键字查询信息 的请求的回调接口
     */
    @Override
    public void callback_CompanyQueryInfoByKeyWordBean(CompanyQueryInfoByKeyWordBean bean) {
        getMvpView().getCompanyQueryInfoByKeyWordBean(bean);
    }
}
