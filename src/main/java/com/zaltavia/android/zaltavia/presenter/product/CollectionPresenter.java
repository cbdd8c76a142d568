/*
 * Manages a user's product collection for a ProductCollectionView. It lists collected products
 * with summaries, collects and uncollects a product, and fetches only the ids of collected
 * products. Each request builds its own ApiRequester and registers this presenter for one reply
 * type. Replies return through three callback overloads that differ by parameter type:
 * ProductListBean, NormalResponseBean and List<String>. Collect and cancel share the
 * NormalResponseBean path, so getNormalResponseBean receives both outcomes.
 */
package com.zaltavia.android.zaltavia.presenter.product;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.product.ProductCollectionView;

import java.util.List;

public class CollectionPresenter extends BasePresenter<ProductCollectionView> implements ResponseCallbacks.NormalResponseCallback, ResponseCallbacks.StringListCallback3, ResponseCallbacks.ProductListCallback2{
    @Override
    public void attachView(ProductCollectionView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void callback(ProductListBean productListBean) {
        getMvpView().getCollectionProductListBean(productListBean);
    }

    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        getMvpView().getNormalResponseBean(normalResponseBean);
    }

    /**
     * The List<String> overload serves only doGetCollectedActRequest, whose requester is
     * registered through setHttpCallBack_ProductIDs.
     */
    @Override
    public void callback(List<String> list) {
        getMvpView().getCollectedProductsList(list);
    }

    /**
     * Only the userId is required; page, size and sort may be null. The reply reaches the
     * view through getCollectionProductListBean.
     */
    public void doGetCollectionProductListBeanRequest(String userId, @Nullable String page, @Nullable String size, @Nullable String sort){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_CollectionProductListBean(this);
        apiRequester.doGetCollectedProductWithSummaryRequest(userId, page, size, sort);
    }

    /**
     * Both ids go to the requester unchanged, and the outcome arrives through
     * getNormalResponseBean.
     */
    public void doCancelCollectProductRequest(String userId, String investorId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doCancelCollectProductRequest(userId, investorId);
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
    }

    /**
     * params is passed through untouched as a fastjson JSONObject. The reply comes back through
     * the same NormalResponseBean callback as the cancel request.
     */
    public void doCollectProductRequest(String userId, JSONObject params) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doCollectProductRequest(userId, params);
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
    }

    /**
     * Calls doGetCollectedProductRequest and registers the product-id callback, so the
     * List<String> reply reaches getCollectedProductsList.
     */
    public void doGetCollectedActRequest(String userId){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetCollectedProductRequest(userId);
        apiRequester.setHttpCallBack_ProductIDs(this);
    }
}
