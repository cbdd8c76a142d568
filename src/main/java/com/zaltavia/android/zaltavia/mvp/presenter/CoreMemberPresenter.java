/*
 * Adds, edits and removes core members of a project and reports each outcome to CoreMemberView
 * through one NormalResponseBean path, so the view gets the same kind of reply for all three
 * actions. Each action creates a fresh ApiRequester, registers this presenter on it, and only then
 * sends the request.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.CoreMemberView;

public class CoreMemberPresenter extends BasePresenter<CoreMemberView> implements ResponseCallbacks.NormalResponseCallback {
    /**
     * Holds the requester from the most recent action, and each new action overwrites it with a
     * new one.
     */
    private ApiRequester api;

    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        getMvpView().getNormalResponse(normalResponseBean);
    }

    public void addMember(String projectId, JsonObject jsonObject) {
        api = new ApiRequester();
        api.setHttpCallBack_MessageNormalResponse(this);
        api.doAddProjectCoreMemberRequest(projectId, jsonObject);
    }

    public void modifyMember(String projectId, String memId, JsonObject jsonObject) {
        api = new ApiRequester();
        api.setHttpCallBack_MessageNormalResponse(this);
        api.doModifyProjectCoreMemberRequest(projectId, memId, jsonObject);
    }

    public void deleteMember(String projectId, String memId) {
        api = new ApiRequester();
        api.setHttpCallBack_MessageNormalResponse(this);
        // Deletion goes through the generic single-attribute delete. The literal "member" picks
        // the attribute kind and memId picks the entry.
        api.doDeleteSingleProjectAttributeRequest(projectId, "member", memId);
    }

    @Override
    public void attachView(CoreMemberView mvpView) {
        super.attachView(mvpView);
    }
}
