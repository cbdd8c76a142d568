/*
 * Loads the detail of one package for a PackageDetailView. doGetPackageDetailRequest builds an
 * ApiRequester, registers this presenter as its PackageDetailCallback and sends the id. callback
 * then passes the PackageDetailBean to the view's getPackageDetailBean, calling getMvpView()
 * without a check, so a view must still be attached when the reply arrives.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.order.PackageDetailView;

public class PackageDetailPresenter extends BasePresenter<PackageDetailView> implements ResponseCallbacks.PackageDetailCallback{
    @Override
    public void attachView(PackageDetailView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void callback(PackageDetailBean packageDetailBean) {
        getMvpView().getPackageDetailBean(packageDetailBean);
    }

    public void doGetPackageDetailRequest(String id){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_PackageDetailBean(this);
        apiRequester.doGetPackageDetailRequest(id);
    }
}
