/*
 * A BaseView contract with one callback that receives the list of ProjectCoreMemberBean in one
 * call.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectCoreMemberBean;

import java.util.List;

public interface CoreMemberView2 extends BaseView {
    void getProjectCoreMember(List<ProjectCoreMemberBean> projectCoreMemberBeans);
}
