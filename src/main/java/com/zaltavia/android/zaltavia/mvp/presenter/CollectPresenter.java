/*
 * Lists, adds and removes collected projects for the attached CollectView. Each request method
 * builds a new ApiRequester, starts the call and registers this presenter on it. Collect and
 * cancel both register through setHttpCallBack_Collect, so their replies share
 * callback(InfoAfterCollectBean) and reach infoAfterCollectOrCancel, while the list reply arrives
 * as a List<String> in the other overload.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.CollectView;
import com.zaltavia.android.zaltavia.data.bean.project.InfoAfterCollectBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

import java.util.List;

public class CollectPresenter extends BasePresenter<CollectView>
        implements ResponseCallbacks.CollectInfoCallback, ResponseCallbacks.StringListCallback5 {

    @Override
    public void callback(InfoAfterCollectBean response) {
        getMvpView().infoAfterCollectOrCancel(response);
    }

    /**
     * Java selects this overload for the List<String> reply registered by
     * doGetCollectedProjectRequest.
     */
    @Override
    public void callback(List<String> response) {
        getMvpView().ListCollectedProject(response);
    }

    @Override
    public void attachView(CollectView mvpView) {
        super.attachView(mvpView);
    }


    public void doGetCollectedProjectRequest() {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetCollectedProjectRequest();
        apiRequester.setHttpCallBack_CollectedProject(this);
    }

    public void doCollectProjectRequest(JSONObject jsonObject) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doCollectProjectRequest(jsonObject);
        apiRequester.setHttpCallBack_Collect(this);
    }

    /**
     * Only the project id is sent; the reply type is the same as for doCollectProjectRequest.
     */
    public void doCancelCollectProjectRequest(String projectId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doCancelCollectProjectRequest(projectId);
        apiRequester.setHttpCallBack_Collect(this);
    }
}
