/*
 * Drives the tax report screen. It looks up a user's companies by phone and taxpayer code, then
 * fetches profit figures, filed report details and two date-based YDZ report queries. Each
 * do...Request builds a fresh ApiRequester, registers this presenter for one response type and
 * issues the call, and the matching callBack_ method hands the bean to its own TaxReportView
 * method. Arguments pass through as Strings, and none of them is checked here.
 */
package com.zaltavia.android.zaltavia.presenter.taxreport;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ProfitBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ReportInfoBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.TaxReportCompanyListBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.YDZReportInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.taxreport.TaxReportView;

import java.util.List;

public class TaxReportPresenter extends BasePresenter<TaxReportView> implements ResponseCallbacks.TaxReportCompanyListCallback,
        ResponseCallbacks.ProfitCallback, ResponseCallbacks.ReportInfoCallback,
        ResponseCallbacks.IsOrNoYdzCallback, ResponseCallbacks.YdzReportInfoCallback
    {
    @Override
    public void callBack_TaxReportCompanyListBean(List<TaxReportCompanyListBean> taxReportCompanyListBeen) {
        // The company list arrives as a List and is forwarded as is, whether or not it is empty.
        getMvpView().getTaxReportCompanyList(taxReportCompanyListBeen);
    }

    @Override
    public void callBack_ProfitBean(ProfitBean profitBean) {
        getMvpView().getProfitBean(profitBean);
    }

    @Override
    public void callBack_ReportInfoBean(ReportInfoBean reportInfoBean) {
        getMvpView().getReportInfo(reportInfoBean);
    }

    /**
     * This callback and callBack_YDZReportInfoBean take the same YDZReportInfoBean type. Which
     * view method runs depends only on which requester listener was set, IsOrNoYDZ or
     * YDZReportInfo.
     */
    @Override
    public void callBack_IsOrNoYDZBean(YDZReportInfoBean ydzReportInfoBean) {
        getMvpView().getIsOrNoYDZReportInfo(ydzReportInfoBean);
    }

        @Override
        public void callBack_YDZReportInfoBean(YDZReportInfoBean ydzReportInfoBean) {
            getMvpView().getYDZReportInfo(ydzReportInfoBean);
        }

        @Override
        public void attachView(TaxReportView mvpView) {
            super.attachView(mvpView);
        }

        /**
         * Phone and taxpayerCode go to the requester as given, with no null or empty check here.
         */
        public void doGetTaxReportCompanyListRequest(String phone,String taxpayerCode) {
            ApiRequester requester = new ApiRequester();
            requester.setHttpCallBack_TaxReportCompanyListBean(this);
            requester.doGetTaxReportCompanyListRequest(phone,taxpayerCode);
        }

        /**
         * Company id, accounting year and accounting period are forwarded in that order, and the
         * reply comes back through callBack_ProfitBean.
         */
        public void doGetPorfitBeanRequest(String companyId,String accountantYear,String accountantPeriod){
            ApiRequester requester = new ApiRequester();
            requester.setHttpCallBack_ProfitBean(this);
            requester.doGetProfitBeanRequest(companyId,accountantYear,accountantPeriod);
        }

        /**
         * The argument order (filingDate, companyId, periodIdentification, cxx) is handed through
         * unchanged. All four are Strings, so a swapped pair still compiles; call sites must keep
         * this order.
         */
        public void doGetReportInfoRequest(String filingDate,String companyId,String periodIdentification,String cxx){
            ApiRequester requester = new ApiRequester();
            requester.setHttpCallBack_ReportInfoBean(this);
            requester.doGetReportInfoBeanRequest(filingDate,companyId,periodIdentification,cxx);
        }

        /**
         * Takes only a date, and the reply is routed to getIsOrNoYDZReportInfo.
         * doGetYDZReportInfoRequest takes the same kind of argument but routes to
         * getYDZReportInfo.
         */
        public void doGetIsOrNoYDZRequest(String date){
            ApiRequester requester = new ApiRequester();
            requester.setHttpCallBack_IsOrNoYDZBean(this);
            requester.doGetIsOrNoYDZBeanRequest(date);
        }

        public void doGetYDZReportInfoRequest(String date) {
            ApiRequester requester = new ApiRequester();
            requester.setHttpCallBack_YDZReportInfoBean(this);
            requester.doGetYDZReportInfoBeanRequest(date);
        }
}
