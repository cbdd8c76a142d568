/*
 * Serves an UploadBPView through two separate requests. doUploadFileRequest sends one OkHttp
 * MultipartBody.Part and is answered with an InfoAfterUploadFileBean. doUploadBPRequest sends a
 * project ID and a Gson JsonObject through the requester's doUploadPDFRequest and is answered with
 * a NormalResponseBean. Each call uses its own ApiRequester, and the two callback overloads,
 * chosen by bean type, feed getUploadFileRes and getUploadBPRes.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.UploadBPView;

import okhttp3.MultipartBody;

public class UploadBPPresenter extends BasePresenter<UploadBPView>
implements ResponseCallbacks.NormalResponseCallback,
        ResponseCallbacks.UploadFileCallback{
    @Override
    public void attachView(UploadBPView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * The part is passed on as the caller built it; this method neither reads nor closes it.
     */
    public void doUploadFileRequest(MultipartBody.Part bodyPart){
        ApiRequester dataManager = new ApiRequester();
        dataManager.doUploadFileRequest(bodyPart);
        dataManager.setHttpCallBack_UploadFile(this);
    }

    public void doUploadBPRequest(String projectId, JsonObject jsonObject){
        ApiRequester dataManager = new ApiRequester();
        dataManager.doUploadPDFRequest(projectId, jsonObject);
        dataManager.setHttpCallBack_MessageNormalResponse(this);
    }

    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        getMvpView().getUploadBPRes(normalResponseBean);
    }

    @Override
    public void callback(InfoAfterUploadFileBean infoAfterUploadFileBean) {
        getMvpView().getUploadFileRes(infoAfterUploadFileBean);
    }
}
