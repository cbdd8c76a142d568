/*
 * View contract with two callbacks: one receives an InfoGetFromServerAfter_DoneToBeInvestor_Bean,
 * the other a NormalResponseBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.investor.InfoGetFromServerAfter_DoneToBeInvestor_Bean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;

public interface UploadView2 extends BaseView {
    void getToBeInvestorInfoResponse(InfoGetFromServerAfter_DoneToBeInvestor_Bean infoGetFromServerAfter_doneToBeInvestor_bean);

    void getNormalResponse(NormalResponseBean normalResponseBean);
}
