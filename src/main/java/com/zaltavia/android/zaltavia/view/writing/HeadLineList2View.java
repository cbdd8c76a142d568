/*
 * Receives a headline list in its HeadLineListBean2 form, through getHeadLineList2BeanRes.
 */
package com.zaltavia.android.zaltavia.view.writing;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean2;

public interface HeadLineList2View extends BaseView {
   void getHeadLineList2BeanRes(HeadLineListBean2 headLineListBean2);
}
