package com.zaltavia.android.zaltavia.presenter.product;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductTypeListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.product.ProductListView;

/**
 * Presenter for product lists and product type lists. The callback overload is chosen by parameter
 * type, so each bean reaches its own view method.
 */
public class ProductListPresenter extends BasePresenter<ProductListView> implements ResponseCallbacks.ProductListCallback, ResponseCallbacks.ProductTypeListCallback{
    @Override
    public void attachView(ProductListView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void callback(ProductListBean productListBean) {
        getMvpView().getProductListBean(productListBean);
    }

    @Override
    public void callback(ProductTypeListBean productTypeListBean) {
        getMvpView().getProductTypeListBean(productTypeListBean);
    }

    /**
     * All eight arguments may be null and are forwarded in this order. Since all are Strings,
     * swapping two of them compiles without error.
     */
    public void doGetProductListBeanRequest(@Nullable  String count, @Nullable String page, @Nullable String keywords, @Nullable String filter, @Nullable String order, @Nullable String idTrim, @Nullable String uid, @Nullable String is_collect){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_ProductListBean(this);
        apiRequester.doGetProductListBeanRequest(count, page, keywords, filter, order, idTrim, uid, is_collect);
    }

    /**
     * Shares keywords, filter and order with the product list request, but pages with page and
     * perPage instead of count and page.
     */
    public void doGetProductTypeListBeanRequest(@Nullable String page, @Nullable String perPage, @Nullable String keywords, @Nullable String filter, @Nullable String order) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_ProductTypeListBean(this);
        apiRequester.doGetProductTypeListBeanRequest(page, perPage, keywords, filter, order);
    }
}
