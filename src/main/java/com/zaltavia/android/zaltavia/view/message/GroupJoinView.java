/*
 * A BaseView contract whose only callback delivers the NormalResponseBean from applying to join a
 * group chat.
 */
package com.zaltavia.android.zaltavia.view.message;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;

public interface GroupJoinView extends BaseView {
    void getApplyToJoinGroupChatResponse(NormalResponseBean normalResponseBean);
}
