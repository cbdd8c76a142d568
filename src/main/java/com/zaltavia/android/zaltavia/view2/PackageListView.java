/*
 * View contract with two callbacks, one receiving a HatcherListBean and the other an
 * InvestCompanyListBean, each result type delivered separately.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.incubator.HatcherListBean;
import com.zaltavia.android.zaltavia.data.bean.invest_company.InvestCompanyListBean;

public interface PackageListView extends BaseView {

    void getHatcherListBean(HatcherListBean hatcherListBean);

    void getInvestCompanyListBean(InvestCompanyListBean investCompanyListBean);
}
