/*
 * View contract with three callbacks: a ProjectDetailBean, a ResInfoAfterAddProjectBean and a
 * NormalResponseBean, each handed to the implementing view through its own method.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.data.bean.project.ResInfoAfterAddProjectBean;

public interface ProjectView  extends BaseView {
    void getProjectDetail(ProjectDetailBean projectDetailBean);
    void getResInfoAfterAddProject(ResInfoAfterAddProjectBean resInfoAfterAddProjectBean);
    void getNormalMessage(NormalResponseBean normalResponseBean);
}
