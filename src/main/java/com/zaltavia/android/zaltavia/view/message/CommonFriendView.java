/*
 * Extends BaseView with one callback that receives the full list of CommonFriendsBean in a single
 * call.
 */
package com.zaltavia.android.zaltavia.view.message;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.CommonFriendsBean;

import java.util.List;

public interface CommonFriendView extends BaseView {
    void getCommonFriendResponse(List<CommonFriendsBean> commonFriendsBeanList);
}
