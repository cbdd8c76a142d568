/*
 * Requests a filtered, paged package list for a PackageListView. doGetPackageListBeanRequest
 * registers this presenter on a new ApiRequester and passes every filter through. callback then
 * hands the PackageListBean to the view's getPackageListBean.
 */
package com.zaltavia.android.zaltavia.presenter.packages;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.packaging.PackageListView;

public class PackageListPresenter extends BasePresenter<PackageListView> implements ResponseCallbacks.PackageListCallback{
    @Override
    public void attachView(PackageListView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void callback(PackageListBean packageListBean) {
        getMvpView().getPackageListBean(packageListBean);
    }

    /**
     * Every argument may be null, and all six strings are passed unchanged and in this order to
     * the requester. A reordered parameter list here would send each value as a different filter,
     * for example size in the page slot.
     */
    public void doGetPackageListBeanRequest(@Nullable String page, @Nullable String size, @Nullable String sort, @Nullable String id, @Nullable String productId, @Nullable String query){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_PackageListBean(this);
        apiRequester.doGetPackageListBeanRequest(page, size, sort, id, productId, query);
    }
}
