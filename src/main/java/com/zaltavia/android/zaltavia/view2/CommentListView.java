/*
 * View contract with two callbacks: one receives a CommentListBean, the other a NormalResponseBean
 * through getResAfterLikeAndComment.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.CommentListBean;

public interface CommentListView extends BaseView {
    void getCommentList(CommentListBean bean);

    void getResAfterLikeAndComment(NormalResponseBean normalResponseBean);
}
