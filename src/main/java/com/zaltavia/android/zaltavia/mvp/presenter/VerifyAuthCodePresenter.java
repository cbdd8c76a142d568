/*
 * Verifies an authorization code for one activity and reports the ResAuthBean reply to an
 * ActDetailView2. Unlike the Gson-based presenters, it takes a fastjson JSONObject as the request
 * body.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.act.ResAuthBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.ActDetailView2;

public class VerifyAuthCodePresenter extends BasePresenter<ActDetailView2>
        implements ResponseCallbacks.ResAuthCallback{
    @Override
    public void attachView(ActDetailView2 mvpView) {
        super.attachView(mvpView);
    }

    public void doVerifyAuthCodeRequest(String actID, JSONObject jsonObject){
        // Any Exception thrown while creating the requester or starting the request is caught and
        // its stack trace printed. In that case the view receives no call from this method.
        try {
            ApiRequester dataManager = new ApiRequester();
            dataManager.setHttpCallBack_ResAuth(this);
            dataManager.doVerifyAuthCodeRequest(actID, jsonObject);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void callback(ResAuthBean resAuthBean) {
        getMvpView().getResAuthInfo(resAuthBean);
    }
}
