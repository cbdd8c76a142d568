/*
 * View contract with three callbacks: a list of strings, a NormalResponseBean, and an
 * InvestorListBean, each delivered through its own method.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;

import java.util.List;

public interface InvestorCollectView extends BaseView {


    void getCollectedInvestorsList(List<String> list);
    void getNormalResponseBean(NormalResponseBean bean);

    void getCollectionInvestorListBean(InvestorListBean bean);
}
