/*
 * View contract with two callbacks, one receiving a ProjectDetailBean and the other a
 * NormalResponseBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;

public interface ProjectDetailView extends BaseView {
    void getProjectDetail(ProjectDetailBean projectDetailBean);

    void getNormalBeanRes(NormalResponseBean normalResponseBean);
}
