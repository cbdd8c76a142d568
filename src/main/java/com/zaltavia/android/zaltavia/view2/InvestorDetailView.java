/*
 * Declares a BaseView contract whose single callback hands over one InvestorDetailBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorDetailBean;

public interface InvestorDetailView extends BaseView {
    void getInvestorDetail(InvestorDetailBean investorDetailBean);
}
