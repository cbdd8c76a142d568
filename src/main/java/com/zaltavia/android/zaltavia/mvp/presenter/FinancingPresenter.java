/*
 * Drives three financing actions for a project (start, cancel and detail lookup) and reports their
 * results to a FinancingView. Each action builds its own ApiRequester from the project id and, for
 * cancel and detail, a financing id. Start and cancel both register this presenter as
 * NormalResponseCallback, so both replies land in the NormalResponseBean callback and reach
 * getStartAndCancelRes, and the bean type alone does not say which action it answers. Detail
 * lookups come back through the FinancingDetailCallback overload.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.FinancingView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.FinancingDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class FinancingPresenter extends BasePresenter<FinancingView> implements ResponseCallbacks.FinancingDetailCallback,ResponseCallbacks.NormalResponseCallback {

    @Override
    public void attachView(FinancingView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 开始融资请求
     */
    public void doStartFinancingRequest(String projectId, JsonObject params) {
        ApiRequester apiRequester = new ApiRequester();
        // params is the JSON body of the start request, passed unchanged together with the project
        // id.
        apiRequester.doStartFinancingRequest(projectId, params);
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
    }

    /**
     * Cancels the given financing of the given project. Its reply arrives through the same
     * callback as a start request.
     */
    public void doCancelFinancingRequest(String projectId, String financingId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doCancelFinancingRequest(projectId, financingId);
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
    }

    /**
     * 融资详情请求
     */
    public void doGetFinancingDetailRequest(String projectId, String financingId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetFinancingDetailRequest(projectId, financingId);
        apiRequester.setHttpCallBacK_FinancingDetailBean(this);
    }

    /**
     * 融资详情请求回调接口
     */
    @Override
    public void callback(FinancingDetailBean financingDetailBean) {

        getMvpView().getFinancingDetailRes(financingDetailBean);

    }

    /**
     * Java picks this overload or the FinancingDetailBean one by the declared type of the argument
     * the requester passes.
     */
    @Override
    public void callback(NormalResponseBean normalResponseBean) {

        getMvpView().getStartAndCancelRes(normalResponseBean);
    }
}
