/*
 * Reads a project's detail and patches it. The ProjectDetailBean goes to getProjectDetail and the
 * patch result goes to getNormalBeanRes on ProjectDetailView. Both methods register this presenter
 * on a new ApiRequester before sending, and the two callback overloads are told apart by parameter
 * type.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.ProjectDetailView;

public class ProjectDetailPresenter extends BasePresenter<ProjectDetailView>
        implements ResponseCallbacks.NormalResponseCallback, ResponseCallbacks.ProjectDetailCallback {
    @Override
    public void attachView(ProjectDetailView mvpView) {
        super.attachView(mvpView);
    }

    public void doGetProjectDetailRequest(String projectId){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_ProjectDetail(this);
        requester.doGetProjectDetailRequest(projectId);
    }

    @Override
    public void callback(ProjectDetailBean projectDetailBean) {
        getMvpView().getProjectDetail(projectDetailBean);
    }

    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        getMvpView().getNormalBeanRes(normalResponseBean);
    }
    /**
     * body carries the changes as a Gson JsonObject. The reply is a generic NormalResponseBean
     * rather than a refreshed ProjectDetailBean, so showing the new values through this presenter
     * takes another doGetProjectDetailRequest.
     */
    public void doPatchProjectDetailRequest(String projectId, JsonObject body){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_MessageNormalResponse(this);
        requester.doPatchProjectDetailRequest(projectId, body);
    }
}
