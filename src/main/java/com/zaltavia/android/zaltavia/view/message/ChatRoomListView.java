/*
 * Extends BaseView with a single callback that passes a whole list of RoomInfoBean at once.
 */
package com.zaltavia.android.zaltavia.view.message;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;

import java.util.List;

public interface ChatRoomListView extends BaseView {
    void getRoomList(List<RoomInfoBean> roomInfoBeans);
}
