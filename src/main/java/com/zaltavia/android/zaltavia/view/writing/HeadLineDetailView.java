/*
 * Receives one headline's details from a presenter as a HeadLineDetailBean, through
 * getHeadLineDetail.
 */
package com.zaltavia.android.zaltavia.view.writing;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineDetailBean;

public interface HeadLineDetailView extends BaseView{
   void getHeadLineDetail(HeadLineDetailBean headLineDetailBean);
}
