/*
 * A BaseView contract whose one callback delivers a ProjectBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;

public interface MyProjectView2 extends BaseView {
    void getMyProject(ProjectBean projectBean);
}
