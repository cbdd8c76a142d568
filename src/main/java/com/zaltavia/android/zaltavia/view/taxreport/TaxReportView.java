/*
 * View contract for five tax report results, each through its own callback, with the company list
 * arriving as a plain List.
 */
package com.zaltavia.android.zaltavia.view.taxreport;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ProfitBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ReportInfoBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.TaxReportCompanyListBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.YDZReportInfoBean;

import java.util.List;

public interface TaxReportView extends BaseView{

    void getProfitBean(ProfitBean profitBean);

    void getYDZReportInfo(YDZReportInfoBean ydzReportInfoBean);

    void getTaxReportCompanyList(List<TaxReportCompanyListBean> list);

    void getReportInfo(ReportInfoBean reportInfoBean);

    /**
     * Same bean type as getYDZReportInfo, so implementers tell the two results apart only by which
     * callback fires.
     */
    void getIsOrNoYDZReportInfo(YDZReportInfoBean ydzReportInfoBean);
}
