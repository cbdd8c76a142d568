/*
 * Fetches the details of one dynamic in a circle, identified by circle id and dynamic id, and
 * forwards the CircleDynamicDetailBean to the attached CircleDynamicDetailView. The request method
 * builds a one-off ApiRequester, and the reply returns through callback, which calls the view with
 * the bean as received.
 */
package com.zaltavia.android.zaltavia.mvp.presenter.circle;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.circle.CircleDynamicDetailView;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class CircleDynamicDetailPresenter extends BasePresenter<CircleDynamicDetailView> implements ResponseCallbacks.CircleDynamicDetailCallback {
    @Override
    public void attachView(CircleDynamicDetailView mvpView) {
        super.attachView(mvpView);
    }

    public void doGetCircleDynamicDetailBeanRequest(String circleId, String dynamicId) {
        ApiRequester apiRequester = new ApiRequester();
        // This presenter is registered before the request is sent, and circleId and dynamicId are
        // forwarded in that order.
        apiRequester.setHttpCallBack_CircleDynamicDetailBean(this);
        apiRequester.doGetCircleDynamicDetailBeanRequest(circleId, dynamicId);
    }

    @Override
    public void callback(CircleDynamicDetailBean circleDynamicDetailBean) {
        // There is no check here, so a null bean reaches the view, unlike FeedbackPresenter's
        // callback.
        getMvpView().getCircleDynamicDetailBean(circleDynamicDetailBean);
    }

}
