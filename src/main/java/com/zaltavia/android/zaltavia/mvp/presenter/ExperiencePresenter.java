/*
 * Drives the education and work-history screen. It loads the college and job lists and adds, edits
 * or deletes single entries of either kind. All six write calls report through
 * AddressSavedCallback, so ExperienceView gets a single AddedAndModifiedAddressInfoBean path for
 * add, edit and delete of both colleges and jobs, and it must itself know which action it started.
 * The two list loads return on separate methods. Each call builds a fresh ApiRequester, sends the
 * request, and then registers this presenter on it.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.address.AddedAndModifiedAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.CollegeInfoBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.JobInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.ExperienceView;

import java.util.List;

public class ExperiencePresenter extends BasePresenter<ExperienceView>
        implements ResponseCallbacks.JobInfoListCallback, ResponseCallbacks.AddressSavedCallback, ResponseCallbacks.CollegeInfoListCallback {


    @Override
    public void attachView(ExperienceView mvpView) {
        super.attachView(mvpView);
    }

    public void doGetCollegeInfoRequest() {
        ApiRequester requester = new ApiRequester();
        requester.doGetCollegeInfoRequest();
        requester.setHttpCallBack_collegeInfoList(this);
    }

    public void doGetJobInfoRequest() {
        ApiRequester requester = new ApiRequester();
        requester.doGetJobInfoRequest();
        requester.setHttpCallBack_JobInfoList(this);
    }

    /**
     * aid names the college entry to remove. The reply returns through
     * callback(AddedAndModifiedAddressInfoBean), like every write here.
     */
    public void doDeleteSingleCollegeInfoRequest(String aid){
        ApiRequester requester = new ApiRequester();
        requester.doDeleteSingleCollegeInfoRequest(aid);
        requester.setHttpCallBack_AddedAndModified(this);
    }

    public void doAddCollegeInfoRequest(JsonObject body){
        ApiRequester requester = new ApiRequester();
        requester.doAddCollegeInfoRequest(body);
        requester.setHttpCallBack_AddedAndModified(this);
    }

    public void doModifyCollegeInfoRequest(String aid, JsonObject body){
        ApiRequester requester = new ApiRequester();
        requester.doModifySingleCollegeInfoRequest(aid,body);
        requester.setHttpCallBack_AddedAndModified(this);
    }

    public void doDeleteSingleJobInfoRequest(String aid){
        ApiRequester requester = new ApiRequester();
        requester.doDeleteSingleJobInfoRequest(aid);
        requester.setHttpCallBack_AddedAndModified(this);
    }

    public void doAddJobInfoRequest(JsonObject body){
        ApiRequester requester = new ApiRequester();
        requester.doAddJobInfoRequest(body);
        requester.setHttpCallBack_AddedAndModified(this);
    }
    /**
     * Edits the job entry identified by aid with the fields carried in body, and the result shares
     * the common write handler.
     */
    public void doModifyjobInfoRequest(String aid, JsonObject body){
        ApiRequester requester = new ApiRequester();
        requester.doModifySingleJobInfoRequest(aid, body);
        requester.setHttpCallBack_AddedAndModified(this);
    }

    @Override
    public void callback(AddedAndModifiedAddressInfoBean addedAndModifiedAddressInfoBean) {

        // This single handler serves all six write calls, and the view receives the bean as
        // returned.
        getMvpView().getInfoAfterAddedAndDeletedAndModified(addedAndModifiedAddressInfoBean);
    }

    @Override
    public void callback(List<JobInfoBean> jobInfoBeans) {
        getMvpView().getJobInfo(jobInfoBeans);
    }

    /**
     * A second callback(List) overload could not sit beside callback(List<JobInfoBean>), because
     * both would erase to callback(List) and Java rejects that. The college list therefore arrives
     * on its own method name.
     */
    @Override
    public void callback1(List<CollegeInfoBean> collegeInfoBeans) {
        getMvpView().getCollegeInfo(collegeInfoBeans);
    }
}
