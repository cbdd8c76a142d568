/*
 * Extends BaseView with one callback receiving the whole list of FriendBean at once.
 */
package com.zaltavia.android.zaltavia.view.message;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;

import java.util.List;

public interface FriendListView extends BaseView {
    void getFriendList(List<FriendBean> friendBeanList);
}
