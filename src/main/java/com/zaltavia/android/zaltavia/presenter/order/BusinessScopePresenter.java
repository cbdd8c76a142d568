/*
 * Loads business scope data, optionally paged and sorted, and passes the BusinessScopeBean to the
 * attached BusinessScopeView. Both overloads follow one path: each builds a new ApiRequester,
 * registers this presenter as its callback and sends the request, and the answer returns through
 * callback.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.data.bean.order.BusinessScopeBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.order.BusinessScopeView;

public class BusinessScopePresenter extends BasePresenter<BusinessScopeView> implements ResponseCallbacks.BusinessScopeCallback {
    @Override
    public void callback(BusinessScopeBean businessScopeBean) {
        getMvpView().getResBusinessScopeBean(businessScopeBean);
    }

    @Override
    public void attachView(BusinessScopeView businessScopeView) {
        super.attachView(businessScopeView);
    }

    /**
     * page, size and sort are strings that may be null, and they are passed on in this order
     * without parsing.
     */
    public void doGetBusinessScopeBeanRequest(@Nullable String page, @Nullable String size, @Nullable String sort) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_BusinessScopeBean(BusinessScopePresenter.this);
        apiRequester.doGetBusinessScopeBeanRequest(page, size, sort);
    }

    /**
     * Same as calling the three-argument form with page, size and sort all null.
     */
    public void doGetBusinessScopeBeanRequest() {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_BusinessScopeBean(BusinessScopePresenter.this);
        apiRequester.doGetBusinessScopeBeanRequest(null, null, null);
    }
}
