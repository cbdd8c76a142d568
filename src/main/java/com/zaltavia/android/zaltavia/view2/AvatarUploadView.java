/*
 * Declares one callback that hands an implementing view a list of UserInfoInGroupChatBean items.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.UserInfoInGroupChatBean;

import java.util.List;

public interface AvatarUploadView extends BaseView {
    void getUserListInGroupChatREsponse(List<UserInfoInGroupChatBean> list);
}
