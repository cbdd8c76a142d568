package com.zaltavia.android.zaltavia.mvp.presenter;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.InvestorListView;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

/**
 * One presenter serves both investor lists and project lists; the two callbacks are told apart
 * only by parameter type.
 */
public class InvestorListPresenter extends BasePresenter<InvestorListView> implements
        ResponseCallbacks.InvestorListCallback,ResponseCallbacks.ProjectCallback{
    @Override
    public void callback(InvestorListBean investorListBean) {
        // Investor list results go to getInvestorListBean.
        getMvpView().getInvestorListBean(investorListBean);
    }

    @Override
    public void callback(ProjectBean projectBean) {
        // Project results go to getProjectListBean, a different method on the same view.
        getMvpView().getProjectListBean(projectBean);
    }

    @Override
    public void attachView(InvestorListView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Paging values are Strings; any argument may be null and all are forwarded unchanged.
     */
    public void doGetInvestorListRequest( @Nullable String page, @Nullable String limit,
                                          @Nullable String status, @Nullable String checked_status) {
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_InvestorListBean(this);
        requester.doGetInvestorListRequest(page, limit, status, checked_status);
    }

    /**
     * Twelve nullable String filters are forwarded in declaration order. Keep this order in step
     * with ApiRequester.doGetProjectRequest, since a swap would still compile.
     */
    public void doGetProjectRequest(@Nullable String page, @Nullable String limit, @Nullable String stage,
                                   @Nullable String fa, @Nullable String planned_finance, @Nullable String published_at,
                                   @Nullable String admin_id, @Nullable String type, @Nullable String sort,
                                   @Nullable String status, @Nullable String operator_status, @Nullable String checked_status
                                    ){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_ProjectBean(this);
        requester.doGetProjectRequest(page, limit, stage, fa, planned_finance, published_at, admin_id, type, sort,
                status, operator_status, checked_status);
    }

}
