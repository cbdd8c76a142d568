/*
 * Declares one callback through which an implementing view receives an AskForChatWithInvestorBean
 * result.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.project.AskForChatWithInvestorBean;

public interface InvestorChatView  extends BaseView {
    void resOfAskForChatWithInvestor(AskForChatWithInvestorBean askForChatWithInvestorBean);
}
