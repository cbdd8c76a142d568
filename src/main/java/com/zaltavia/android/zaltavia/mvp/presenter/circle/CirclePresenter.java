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

/**
 * Presenter behind the circle screens: circle list, publishing a dynamic and the dynamic list.
 * Each reply type has its own callback overload, so one presenter serves all three requests.
 */
public class CirclePresenter extends BasePresenter<CircleView> implements ResponseCallbacks.PublishCircleDynamicCallback, ResponseCallbacks.CircleDynamicListCallback, ResponseCallbacks.CircleListCallback {
    @Override
    public void attachView(CircleView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * industry may be null and is forwarded to ApiRequester as is.
     */
    public void doGetCircleListRequest(@Nullable String industry) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetCircleListRequest(industry);
        apiRequester.setHttpCallBack_CircleListBean(this);
    }

    /**
     * The publish result comes back through callback(ResAfterPublishCircleDynamicBean).
     */
    public void doPublishCircleDynamic(String userId, JsonObject content) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doPublishCircleDynamic(userId, content);
        apiRequester.setHttpCallBack_ResAfterPublishCircleDynamicBean(this);
    }

    public void doGetCircleDynamicListBeanRequest(String id, @Nullable String project, @Nullable String pageSize, @Nullable String pageNo, @Nullable String userId, @Nullable String keyword, @Nullable String hash, @Nullable String lastTime) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetCircleDynamicListBeanRequest(id, project, pageSize, pageNo, userId, keyword, hash, lastTime);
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
