/*
 * Serves the circle screens with three requests: the circle list, publishing a dynamic to a
 * circle, and a paged list of dynamics. Each request method creates its own ApiRequester, sends
 * the request and registers this presenter for the matching reply type. The three callback
 * overloads differ only by bean type, and each hands its bean straight to a different CircleView
 * method.
 */
package com.zaltavia.android.zaltavia.mvp.presenter.circle;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.circle.CircleView;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.ResAfterPublishCircleDynamicBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class CirclePresenter extends BasePresenter<CircleView> implements ResponseCallbacks.PublishCircleDynamicCallback, ResponseCallbacks.CircleDynamicListCallback, ResponseCallbacks.CircleListCallback {
    @Override
    public void attachView(CircleView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * joinUserId may be null and is forwarded to ApiRequester as is.
     */
    public void doGetCircleListRequest(@Nullable String joinUserId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetCircleListRequest(joinUserId);
        apiRequester.setHttpCallBack_CircleListBean(this);
    }

    public void doPublishCircleDynamic(String circleId, JsonObject content) {
        ApiRequester apiRequester = new ApiRequester();
        // content is the JSON body of the new dynamic, and the reply comes back as a
        // ResAfterPublishCircleDynamicBean.
        apiRequester.doPublishCircleDynamic(circleId, content);
        apiRequester.setHttpCallBack_ResAfterPublishCircleDynamicBean(this);
    }

    /**
     * Only circleId is required. The seven nullable query values, such as size and page, are all
     * strings and are passed in this exact order, so the compiler would not catch two swapped
     * arguments.
     */
    public void doGetCircleDynamicListBeanRequest(String circleId, @Nullable String userId, @Nullable String size, @Nullable String page, @Nullable String sort, @Nullable String id, @Nullable String circleIdQuery, @Nullable String isNewDynamic) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetCircleDynamicListBeanRequest(circleId, userId, size, page, sort, id, circleIdQuery, isNewDynamic);
        apiRequester.setHttpCallBack_CircleDynamicListBean(this);
    }

    @Override
    public void callback(CircleListBean circleListBean) {
        getMvpView().getCircleListBean(circleListBean);
    }

    @Override
    public void callback(ResAfterPublishCircleDynamicBean norb) {
        getMvpView().getResAfterPublishCircleDynamicBean(norb);
    }

    @Override
    public void callback(CircleDynamicListBean circleDynamicListBean) {
        getMvpView().getCircleDynamicListBeanResponse(circleDynamicListBean);
    }

}
