/*
 * View contract with two callbacks, one receiving an InvestorListBean and the other a ProjectBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;

public interface InvestorListView extends BaseView {

    void getInvestorListBean(InvestorListBean investorListBean);

    void getProjectListBean(ProjectBean projectListBean);
}
