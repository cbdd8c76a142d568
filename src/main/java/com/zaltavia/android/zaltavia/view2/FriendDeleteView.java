/*
 * View contract with two callbacks, one receiving a FriendDetailBean and the other an
 * OtherUserDetailBean, so both detail types reach one view.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.FriendDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.OtherUserDetailBean;

public interface FriendDeleteView extends BaseView {
    void getFriendDetail(FriendDetailBean friendDetailBean);
    void getOtherUserDetail(OtherUserDetailBean otherUserDetailBean);
}
