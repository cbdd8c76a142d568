/*
 * Receives writing results from a presenter: a writing list, a headline list, and a
 * NormalResponseBean. NormalResponseBean is the same reply type that CommentPresenter uses for
 * likes and comments.
 */
package com.zaltavia.android.zaltavia.view.writing;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean;
import com.zaltavia.android.zaltavia.data.bean.writing.WritingListBean;

public interface WritingView extends BaseView{
   void getWritingListBean(WritingListBean writingListBean);
   void getHeadLineListBean(HeadLineListBean headLineListBean);
   void getNormalMessageBean(NormalResponseBean bean);
}
