/*
 * Loads a single product's detail for a ProductDetailView. doGetProductDetailRequest registers
 * this presenter on a new ApiRequester and sends the hash id. The one callback then forwards the
 * ProductDetailBean to the view's getProductDetail, relying on a view still being attached when
 * the reply arrives.
 */
package com.zaltavia.android.zaltavia.presenter.product;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.product.ProductDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.product.ProductDetailView;

public class ProductDetailPresenter extends BasePresenter<ProductDetailView> implements ResponseCallbacks.ProductDetailCallback {
    @Override
    public void attachView(ProductDetailView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void callback(ProductDetailBean productDetailBean) {
        getMvpView().getProductDetail(productDetailBean);
    }

    public void doGetProductDetailRequest(String hashID){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_ProductDetailBean(this);
        apiRequester.doGetProductDetailRequest(hashID);
    }
}
