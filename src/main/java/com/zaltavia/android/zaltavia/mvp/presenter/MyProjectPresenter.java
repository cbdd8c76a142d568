/*
 * Requests the project listing behind doGetMyProjectRequest, which takes no arguments, and passes
 * the ProjectBean to a MyProjectView2 through getMyProject. GetMyProjectRequest registers this
 * presenter on a new ApiRequester before it sends the request.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.MyProjectView2;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class MyProjectPresenter extends BasePresenter<MyProjectView2> implements ResponseCallbacks.ProjectCallback {

    @Override
    public void callback(ProjectBean projectBean) {
          // Uses the same ProjectCallback type as InvestorListPresenter, but delivers to
          // getMyProject instead.
          getMvpView().getMyProject(projectBean);
    }

    @Override
    public void attachView(MyProjectView2 mvpView) {
        super.attachView(mvpView);
    }

    public void GetMyProjectRequest() {

        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_ProjectBean(this);
        requester.doGetMyProjectRequest();
    }
}
