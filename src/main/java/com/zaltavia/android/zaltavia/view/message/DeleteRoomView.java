/*
 * Same shape as DeleteFriendView: one callback taking a NormalResponseBean, here after a room
 * deletion.
 */
package com.zaltavia.android.zaltavia.view.message;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;

public interface DeleteRoomView extends BaseView {
    void getResponseAfterDeleteRoom(NormalResponseBean normalResponseBean);
}
