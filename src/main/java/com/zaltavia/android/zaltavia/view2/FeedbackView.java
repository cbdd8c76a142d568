/*
 * A BaseView contract whose one callback delivers a FeedbackBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.mine.FeedbackBean;

public interface FeedbackView extends BaseView {

    void postFeedback(FeedbackBean feedbackBean);

}
