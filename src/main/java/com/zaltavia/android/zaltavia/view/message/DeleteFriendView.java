/*
 * A BaseView contract with one callback receiving the NormalResponseBean returned after deleting a
 * friend.
 */
package com.zaltavia.android.zaltavia.view.message;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;

public interface DeleteFriendView extends BaseView {

    void getResponseAfterDeleteFriend(NormalResponseBean normalResponseBean);
}
