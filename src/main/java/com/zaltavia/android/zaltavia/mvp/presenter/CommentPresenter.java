/*
 * Runs a project's like and comment actions and loads its comment list, sending each through a new
 * ApiRequester and passing the results to a CommentListView. Like, unlike, like-status,
 * post-comment and delete-comment all report through the NormalResponseBean callback. The list
 * request reports through the CommentListBean callback. Java picks between the two overloaded
 * callback methods by the bean's type.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.CommentListView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.CommentListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class CommentPresenter extends BasePresenter<CommentListView> implements
        ResponseCallbacks.NormalResponseCallback,ResponseCallbacks.CommentListCallback{
    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        // Five request methods share this method. The view gets the same call for each of them, so
        // it must tell them apart from the bean or from its own state.
        getMvpView().getResAfterLikeAndComment(normalResponseBean);
    }

    @Override
    public void callback(CommentListBean commentListBean) {
        getMvpView().getCommentList(commentListBean);
    }

    @Override
    public void attachView(CommentListView mvpView) {
        super.attachView(mvpView);
    }


    public void doDeleteLikeRequest(String projectId){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
        apiRequester.doDeleteLikeRequest(projectId);
    }

    public void doIsLikeItRequest(String projectId){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
        apiRequester.doIsLikeItRequest(projectId);
    }

    public void doLikeItRequest(String projectId){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
        apiRequester.doLikeItRequest(projectId);
    }

    /**
     * The JsonObject body goes to the requester as given. This presenter neither builds nor
     * inspects it.
     */
    public void doPostCommentRequest(String projectId, JsonObject jsonObject){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
        apiRequester.doPostCommentRequest(projectId,jsonObject);
    }

    /**
     * size, page and sort may be null; all are forwarded unchanged.
     */
    public void doGetCommentListRequest(String projectId, @Nullable String size, @Nullable String page, @Nullable String sort){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_CommentList(this);
        apiRequester.doGetCommentListRequest(projectId, size, page, sort);
    }

    /**
     * Both ids are forwarded unchanged, and the outcome arrives through the NormalResponseBean
     * callback like the like actions.
     */
    public void doDeleteCommentRequest(String projectId, String commentId){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doDeleteCommentRequest(projectId, commentId);
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
    }

}
