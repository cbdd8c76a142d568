/*
 * View contract with two callbacks, one receiving a BPBean and the other a NormalResponseBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.BPBean;

public interface BusinessPlanView  extends BaseView {
    void getBPBean(BPBean bpBean);

    void getNormalRes(NormalResponseBean bean);
}
