/*
 * Loads product listings and product type listings for a ProductListView. Each request method
 * makes a new ApiRequester, registers this presenter for its own reply type, and passes the
 * filters through unchanged. The two callback overloads then send a ProductListBean or a
 * ProductTypeListBean to the matching view method.
 */
package com.zaltavia.android.zaltavia.presenter.product;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductTypeListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.product.ProductListView;

public class ProductListPresenter extends BasePresenter<ProductListView> implements ResponseCallbacks.ProductListCallback, ResponseCallbacks.ProductTypeListCallback{
    @Override
    public void attachView(ProductListView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Overloads are chosen by parameter type: list replies go to getProductListBean and type-list
     * replies to getProductTypeListBean.
     */
    @Override
    public void callback(ProductListBean productListBean) {
        getMvpView().getProductListBean(productListBean);
    }

    @Override
    public void callback(ProductTypeListBean productTypeListBean) {
        getMvpView().getProductTypeListBean(productTypeListBean);
    }

    /**
     * All eight filters may be null and are handed to the requester by position, so this order has
     * to match the requester's signature. Swapping type and category here, for example, would send
     * each value as the other filter.
     */
    public void doGetProductListBeanRequest(@Nullable  String page, @Nullable String size, @Nullable String sort, @Nullable String type, @Nullable String slogan, @Nullable String isShow, @Nullable String category, @Nullable String status){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_ProductListBean(this);
        apiRequester.doGetProductListBeanRequest(page, size, sort, type, slogan, isShow, category, status);
    }

    /**
     * Shares page, size and sort with the product list request, but filters by id and categoryId
     * instead.
     */
    public void doGetProductTypeListBeanRequest(@Nullable String page, @Nullable String size, @Nullable String sort, @Nullable String id, @Nullable String categoryId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_ProductTypeListBean(this);
        apiRequester.doGetProductTypeListBeanRequest(page, size, sort, id, categoryId);
    }
}
