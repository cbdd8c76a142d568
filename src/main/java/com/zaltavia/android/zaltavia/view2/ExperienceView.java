/*
 * View contract with three callbacks: a list of JobInfoBean, a list of CollegeInfoBean, and an
 * AddedAndModifiedAddressInfoBean, the same result type that AddressEditView receives.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.address.AddedAndModifiedAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.CollegeInfoBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.JobInfoBean;

import java.util.List;

public interface ExperienceView extends BaseView {

    void getJobInfo(List<JobInfoBean> jobInfoBeanList);

    void getInfoAfterAddedAndDeletedAndModified(AddedAndModifiedAddressInfoBean addedAndModifiedAddressInfoBean);

    void getCollegeInfo(List<CollegeInfoBean> collegeInfoBeanList);
}
