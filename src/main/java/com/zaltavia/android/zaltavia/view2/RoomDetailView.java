/*
 * Declares one callback through which an implementing view receives a RoomDetailBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.RoomDetailBean;

public interface RoomDetailView extends BaseView {
    void getRoomDetailResponse(RoomDetailBean bean);

}
