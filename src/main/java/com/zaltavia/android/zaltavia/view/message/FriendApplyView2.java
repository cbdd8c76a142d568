/*
 * Declares a BaseView contract with two independent callbacks: one for a list of
 * FriendApplyRequestBean, one for a single ResponseAfterFriendApplyBean.
 */
package com.zaltavia.android.zaltavia.view.message;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.FriendApplyRequestBean;
import com.zaltavia.android.zaltavia.data.bean.message.ResponseAfterFriendApplyBean;

import java.util.List;

public interface FriendApplyView2 extends  BaseView {
    void getListFriendApply(List<FriendApplyRequestBean> friendApplyRequestBeans);

    /**
     * Takes the same bean type as FriendApplyView's callback, so both contracts share one result
     * shape.
     */
    void getInfoAfterAcceptToBeFriend(ResponseAfterFriendApplyBean responseAfterFriendApplyBean);
}
