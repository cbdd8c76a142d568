/*
 * View contract with two callbacks, one receiving a list of ProjectExperienceBean items and the
 * other a NormalResponseBean; an implementation handles each separately.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectExperienceBean;

import java.util.List;

public interface AddProjectExperienceView extends BaseView {
    void getListRes(List<ProjectExperienceBean>beanList);

    void getNormalRes(NormalResponseBean bean);
}
