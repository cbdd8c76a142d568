/*
 * Declares a BaseView contract whose only callback delivers a ResponseAfterFriendApplyBean to the
 * implementer.
 */
package com.zaltavia.android.zaltavia.view.message;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.ResponseAfterFriendApplyBean;

public interface FriendApplyView extends BaseView {
    void getResponseFriendApply(ResponseAfterFriendApplyBean responseAfterFriendApplyBean);
}
