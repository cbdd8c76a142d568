/*
 * Declares one callback through which an implementing view receives an InvestorIdAndUserIdBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorIdAndUserIdBean;

public interface IsInvestorView extends BaseView {
    void isInvestor(InvestorIdAndUserIdBean investorIdAndUserIdBean);
}
