/*
 * Serves two lists from one presenter, investors and projects, each queried with optional string
 * filters. Each request method builds its own ApiRequester and registers this presenter for the
 * matching result type. The overloaded callback methods send InvestorListBean to
 * getInvestorListBean and ProjectBean to getProjectListBean.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.InvestorListView;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class InvestorListPresenter extends BasePresenter<InvestorListView> implements
        ResponseCallbacks.InvestorListCallback,ResponseCallbacks.ProjectCallback{
    @Override
    public void callback(InvestorListBean investorListBean) {
        getMvpView().getInvestorListBean(investorListBean);
    }

    @Override
    public void callback(ProjectBean projectBean) {
        getMvpView().getProjectListBean(projectBean);
    }

    @Override
    public void attachView(InvestorListView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * The parameter order is size, q, page, sort, which differs from doGetProjectRequest. For
     * example, ("20", null, "1", null) asks for page "1" with size "20", with no query and no
     * sort.
     */
    public void doGetInvestorListRequest( @Nullable String size, @Nullable String q,
                                          @Nullable String page, @Nullable String sort) {
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_InvestorListBean(this);
        requester.doGetInvestorListRequest(size, q, page, sort);
    }

    /**
     * Any of the twelve filters may be null, and all are forwarded to the requester in exactly
     * this order, starting with page, size and sort.
     */
    public void doGetProjectRequest(@Nullable String page, @Nullable String size, @Nullable String sort,
                                   @Nullable String q, @Nullable String cityId, @Nullable String domainId,
                                   @Nullable String investStageId, @Nullable String stageId, @Nullable String setId,
                                   @Nullable String userId, @Nullable String isStartFinancing, @Nullable String isCollect
                                    ){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_ProjectBean(this);
        requester.doGetProjectRequest(page, size, sort, q, cityId, domainId, investStageId, stageId, setId,
                userId, isStartFinancing, isCollect);
    }

}
