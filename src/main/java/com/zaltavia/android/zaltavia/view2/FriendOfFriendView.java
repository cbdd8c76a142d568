/*
 * Extends BaseView with one callback that passes the full list of FriendOfMyFriendBean at once.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.FriendOfMyFriendBean;

import java.util.List;

public interface FriendOfFriendView extends BaseView {
    void getListFriendOfMyFriend(List<FriendOfMyFriendBean> friendOfMyFriendBeans);
}
