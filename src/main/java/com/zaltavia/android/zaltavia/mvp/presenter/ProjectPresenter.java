/*
 * Adds, fetches and patches projects for the attached ProjectView. Each request method replaces
 * the api field with a new ApiRequester, registers this presenter for the matching reply type and
 * starts the call. The three replies, ResInfoAfterAddProjectBean, ProjectDetailBean and
 * NormalResponseBean, each reach their own view method through Java's overload choice by argument
 * type.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.ProjectView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.data.bean.project.ResInfoAfterAddProjectBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class ProjectPresenter extends BasePresenter<ProjectView>
        implements ResponseCallbacks.NormalResponseCallback, ResponseCallbacks.ProjectDetailCallback,
        ResponseCallbacks.AddProjectCallback {

    /**
     * Holds only the requester of the most recent request; starting another request replaces it,
     * and nothing else in this class reads it.
     */
    private ApiRequester api;

    @Override
    public void callback(ResInfoAfterAddProjectBean response) {
        getMvpView().getResInfoAfterAddProject(response);
    }

    @Override
    public void callback(NormalResponseBean normal) {
        getMvpView().getNormalMessage(normal);
    }

    @Override
    public void callback(ProjectDetailBean response) {
        getMvpView().getProjectDetail(response);
    }

    @Override
    public void attachView(ProjectView mvpView) {
        super.attachView(mvpView);
    }


    public void doAddProjectRequest(JsonObject jsonObject) {
        api = new ApiRequester();
        api.setHttpCallBack_AddProject(this);
        api.doAddProjectRequest(jsonObject);
    }

    public void doGetProjectDetailRequest(String id) {
        api = new ApiRequester();
        api.setHttpCallBack_ProjectDetail(this);
        api.doGetProjectDetailRequest(id);
    }

    /**
     * The patch reply comes back as a NormalResponseBean and reaches getNormalMessage, not
     * getProjectDetail.
     */
    public void doPatchProjectDetailRequest(String id, JsonObject jsonObject) {
        api = new ApiRequester();
        api.setHttpCallBack_MessageNormalResponse(this);
        api.doPatchProjectDetailRequest(id, jsonObject);
    }
}
