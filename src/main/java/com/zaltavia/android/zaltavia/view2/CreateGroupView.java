/*
 * Declares one callback that hands an implementing view a single nested RoomInfoBean.RoomBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;

public interface CreateGroupView extends BaseView {
    void getSingleRoomInfo(RoomInfoBean.RoomBean roomBean);
}
