/*
 * Loads favourited projects with summaries and toggles a project's favourite state for
 * ProjectCollectionView. Collecting and cancelling both report through
 * callback(InfoAfterCollectBean), so the view gets one getCollectAndCancelCollectRes call per
 * toggle and must track which direction it asked for. Each request builds a new ApiRequester,
 * sends the call, and then registers this presenter on it.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteProjectListBean;
import com.zaltavia.android.zaltavia.data.bean.project.InfoAfterCollectBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.ProjectCollectionView;

public class ProjectCollectionPresenter extends BasePresenter<ProjectCollectionView>
        implements ResponseCallbacks.FavoriteProjectListCallback, ResponseCallbacks.CollectInfoCallback {
    @Override
    public void attachView(ProjectCollectionView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void callback(FavoriteProjectListBean favoriteProjectListBean) {
        getMvpView().getFavoriteProjectListBean(favoriteProjectListBean);
    }

    public void doGetCollectedProjectWithSummaryRequest(String userId, @Nullable String page, @Nullable String size, @Nullable String sort) {
        ApiRequester requester = new ApiRequester();
        requester.doGetCollectedProjectWithSummaryRequest(userId, page, size, sort);
        requester.setHttpCallBack_FavoriteProjectListBean(this);
    }
    /**
     * Unlike the activity and investor versions, no user id is passed here and only body goes to
     * the requester.
     */
    public void doCollectProjectRequest(JSONObject body){
        ApiRequester requester = new ApiRequester();
        requester.doCollectProjectRequest(body);
        requester.setHttpCallBack_Collect(this);
    }
    /**
     * Cancelling needs only projectId, and its outcome comes back through the same handler as
     * collecting.
     */
    public void doCancelCollectProjectRequest(String projectId){
        ApiRequester requester = new ApiRequester();
        requester.doCancelCollectProjectRequest(projectId);
        requester.setHttpCallBack_Collect(this);

    }
    @Override
    public void callback(InfoAfterCollectBean infoAfterCollectBean) {
        getMvpView().getCollectAndCancelCollectRes(infoAfterCollectBean);
    }
}
