/*
 * Fetches the price section of a package item for a PackagePriceSectionView.
 * doPackageItemPriceSectionRequest registers this presenter on a new ApiRequester and sends the
 * id. The single callback overload then forwards the PackageItemPriceSectionBean to
 * getPackageItemPriceSectionRes on the attached view.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageItemPriceSectionBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.order.PackagePriceSectionView;

public class PackageItemPriceSectionPresenter extends BasePresenter<PackagePriceSectionView> implements ResponseCallbacks.PackageItemPriceSectionCallback{

    @Override
    public void callback(PackageItemPriceSectionBean packageItemPriceSectionBean) {
        getMvpView().getPackageItemPriceSectionRes(packageItemPriceSectionBean);
    }

    @Override
    public void attachView(PackagePriceSectionView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * The id goes to doGetPackageItemPriceSectionRequest unchanged, and the reply comes back only
     * through the callback above.
     */
    public void doPackageItemPriceSectionRequest(String id){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_PackageItemPriceSectionBean(this);
        apiRequester.doGetPackageItemPriceSectionRequest(id);
    }
}
