/*
 * Declares two BaseView callbacks: a FinancingDetailBean for the detail and a NormalResponseBean
 * for start and cancel results.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.FinancingDetailBean;

public interface FinancingView extends BaseView {

    void getFinancingDetailRes(FinancingDetailBean financingDetailBean);

    void getStartAndCancelRes(NormalResponseBean normalResponseBean);
}
