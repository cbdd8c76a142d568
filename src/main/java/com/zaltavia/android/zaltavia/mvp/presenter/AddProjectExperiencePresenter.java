/*
 * Lets the project experience screen add or edit a project event and load the project's event
 * list, then forwards each reply to AddProjectExperienceView. Add and edit share the
 * NormalResponseCallback path, so a getNormalRes call does not say which of the two produced it.
 * The event list arrives separately through getListRes. Every call creates its own ApiRequester,
 * sends the request, and then registers this presenter on that same requester.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectExperienceBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.AddProjectExperienceView;

import java.util.List;

public class AddProjectExperiencePresenter extends BasePresenter<AddProjectExperienceView>
        implements ResponseCallbacks.ProjectExperienceListCallback, ResponseCallbacks.NormalResponseCallback{


    /**
     * Add and modify both land here, and the bean goes to the view as received.
     */
    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        getMvpView().getNormalRes(normalResponseBean);
    }

    @Override
    public void attachView(AddProjectExperienceView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * The request is issued first and this presenter is registered on the same requester
     * afterwards. The reply comes back through callback(NormalResponseBean).
     */
    public void doAddProjectEventRequest(String projectId, JsonObject jsonObject){
        ApiRequester requester = new ApiRequester();
        requester.doAddProjectEventRequest(projectId, jsonObject);
        requester.setHttpCallBack_MessageNormalResponse(this);
    }
    public void doModifyProjectEventRequest(String projectId, String eventId,JsonObject jsonObject){
        ApiRequester requester = new ApiRequester();
        requester.doModifyProjectEventRequest(projectId, eventId,jsonObject);
        requester.setHttpCallBack_MessageNormalResponse(this);
    }

    public void doGetListProjectExperienceRequest(String projectId){
        ApiRequester requester = new ApiRequester();
        requester.doGetListProjectExperienceRequest(projectId);
        requester.setHttpCallBack_ListProjectEvent(this);
    }


    @Override
    public void callback(List<ProjectExperienceBean> list) {
        getMvpView().getListRes(list);
    }
}
