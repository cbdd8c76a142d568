/*
 * Declares one callback through which an implementing view receives a NormalResponseBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;

public interface ModifyUserInfoView extends BaseView {
    void getResponseAfterQuitGroupChat(NormalResponseBean normalResponseBean);
}
