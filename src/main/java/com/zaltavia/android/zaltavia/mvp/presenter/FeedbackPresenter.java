/*
 * Posts a user feedback body and hands the resulting FeedbackBean to the attached FeedbackView.
 * doPostFeedbackRequest creates a one-off ApiRequester, sends the JSON body and registers this
 * presenter as its FeedbackCallback; callback then forwards the result.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.FeedbackView;
import com.zaltavia.android.zaltavia.data.bean.mine.FeedbackBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class FeedbackPresenter extends BasePresenter<FeedbackView> implements ResponseCallbacks.FeedbackCallback {
    @Override
    public void attachView(FeedbackView mvpView) {
        super.attachView(mvpView);
    }

    public void doPostFeedbackRequest(JsonObject body) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doPostFeedbackRequest(body);
        apiRequester.setHttpCallBack_PostFeedback(this);
    }

    @Override
    public void callback(FeedbackBean bean) {
        // A null reply is dropped here, so the view's postFeedback is only ever called with a
        // non-null bean.
        if (bean == null)
            return;

        getMvpView().postFeedback(bean);
    }
}
