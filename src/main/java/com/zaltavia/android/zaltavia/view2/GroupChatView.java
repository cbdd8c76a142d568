/*
 * A BaseView contract with one callback receiving the NormalResponseBean after creating a group
 * chat room.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;

public interface GroupChatView extends BaseView {
    void resCreateGroupChatRoom(NormalResponseBean normalResponseBean);
}
