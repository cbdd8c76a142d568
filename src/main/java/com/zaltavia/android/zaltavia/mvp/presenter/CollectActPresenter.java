/*
 * Handles activity favourites for ActDetailView. It loads a paged list of favourited activities
 * with summaries, adds or removes a favourite, and fetches the bare list of favourited activity
 * IDs. Three callback overloads receive the three reply shapes, and Java picks each one by its
 * parameter type, so the summary list, the ID list and the plain add/remove result each reach a
 * different view method. Collect and cancel share one result path. Each request uses a new
 * ApiRequester.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteActListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.ActDetailView;

import java.util.List;

public class CollectActPresenter extends BasePresenter<ActDetailView>
        implements ResponseCallbacks.FavoriteActListCallback, ResponseCallbacks.StringListCallback4,
        ResponseCallbacks.NormalResponseCallback {

    @Override
    public void callback(FavoriteActListBean favoriteActListBean) {
        getMvpView().getFavoriteActListBean(favoriteActListBean);
    }

    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        getMvpView().getNormalResponseBean(normalResponseBean);
    }

    /**
     * Receives the ID strings from doGetCollectedActRequest, which registers this presenter as a
     * StringListCallback4 handler.
     */
    @Override
    public void callback(List<String> list) {
        getMvpView().getCollectedActsList(list);
    }
    @Override
    public void attachView(ActDetailView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * page, size and sort may be null and are handed to the requester unchanged, in that order
     * after userId.
     */
    public void doGetCollectedActWithSummaryRequest(String userId, @Nullable String page, @Nullable String size, @Nullable String sort) {
        ApiRequester requester = new ApiRequester();
        requester.doGetCollectedActWithSummaryRequest(userId,page, size, sort);
        requester.setHttpCallBack_FavoriteActListBean(this);
    }

    public void doCancelCollectActRequest(String userId, String activityId) {
        ApiRequester requester = new ApiRequester();
        requester.doCancelCollectActRequest(userId, activityId);
        requester.setHttpCallBack_MessageNormalResponse(this);
    }

    public void doCollectActRequest(String uid, JSONObject body){
        ApiRequester requester = new ApiRequester();
        requester.doCollectActRequest(uid, body);
        requester.setHttpCallBack_MessageNormalResponse(this);
    }

    public void doGetCollectedActRequest(String uid) {
        ApiRequester requester = new ApiRequester();
        requester.doGetCollectedActRequest(uid);
        requester.setHttpCallBack_ActIDs(this);
    }
}
