/*
 * Receives headline tag data as a HeadLineTagBean, through getHeadLineTagRes.
 */
package com.zaltavia.android.zaltavia.view.writing;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineTagBean;

public interface HeadLineTagView extends BaseView{
   void getHeadLineTagRes(HeadLineTagBean headLineTagBean);
}
