/*
 * Fetches a project's core team members by project id and delivers the list to a CoreMemberView2.
 * getProjectCoreMember creates a new ApiRequester, sends the request and registers this presenter,
 * whose callback forwards the list.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.CoreMemberView2;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectCoreMemberBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

import java.util.List;

public class ProjectCoreMemberPresenter extends BasePresenter<CoreMemberView2> implements ResponseCallbacks.ProjectCoreMemberListCallback{
    @Override
    public void callback(List<ProjectCoreMemberBean> projectCoreMemberBeanList) {
        getMvpView().getProjectCoreMember(projectCoreMemberBeanList);
    }

    @Override
    public void attachView(CoreMemberView2 mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Has the same name as the view's result method. This one starts the request, while the view's
     * method receives the list.
     */
    public void getProjectCoreMember(String projectId){
        ApiRequester requester = new ApiRequester();
        requester.doGetProjectCoreMemberRequest(projectId);
        requester.setHttpCallBack_ListCoreMember(this);
    }
}
