/*
 * Serves the writing screen with three requests: listing a user's collected headlines and
 * knowledge-base entries, collecting one, and cancelling a collection. Each request builds its own
 * ApiRequester and registers this presenter as the listener for one response type. The overloaded
 * callback methods are told apart only by their bean type, and each forwards to a matching
 * WritingView method.
 */
package com.zaltavia.android.zaltavia.mvp.presenter2;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.writing.WritingView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean;
import com.zaltavia.android.zaltavia.data.bean.writing.WritingListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class WritingPresenter extends BasePresenter<WritingView>
        implements ResponseCallbacks.HeadLineListCallback, ResponseCallbacks.NormalResponseCallback,
        ResponseCallbacks.WritingListCallback {
    @Override
    public void callback(NormalResponseBean t) {
        // Collect and cancel both register this same listener, so their replies arrive here alike,
        // and the view gets no marker of which request produced a given NormalResponseBean.
        getMvpView().getNormalMessageBean(t);
    }

    @Override
    public void callback(WritingListBean t) {
        getMvpView().getWritingListBean(t);
    }

    @Override
    public void callback(HeadLineListBean t) {
        // Receives the collected-list reply from doGetCollectedWritingWithSummaryRequest, which
        // registers for HeadLineListBean.
        getMvpView().getHeadLineListBean(t);
    }

    @Override
    public void attachView(WritingView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 该接口用于返回指定企业的简报/知识库列表
     * @param userId
     * @param page
     * @param size
     * @param sort
     */
    public void doGetCollectedWritingWithSummaryRequest(String userId, @Nullable String page,
                                        @Nullable String size, @Nullable  String sort){
        // Page, size and sort may be null and are forwarded as given.
        ApiRequester reuqester = new ApiRequester();
        reuqester.doGetCollectedWritingWithSummaryRequest(userId, page, size, sort);
        reuqester.setHttpCallBack_HeadLineListBean(this);
    }

    // 收藏简报/知识库的接口
    // ****************************************************
    public void doCollectWritingRequest(String userId, JSONObject writingInfo){
        ApiRequester requester = new ApiRequester();
        // writingInfo is passed on as the fastjson JSONObject it arrives as; this presenter
        // neither builds nor checks its fields.
        requester.doCollectWritingRequest(userId, writingInfo);
        requester.setHttpCallBack_MessageNormalResponse(this);
    }
    // ****************************************************


    // 取消收藏简报/知识库的接口
    // ****************************************************
    public void doCancelCollectWritingRequest(String userId, String headlineId){
        ApiRequester requester = new ApiRequester();
        requester.doCancelCollectWritingRequest(userId, headlineId);
        requester.setHttpCallBack_MessageNormalResponse(this);
    }
    // ****************************************************
}
