/*
 * Uploads a multipart file part and updates user information, forwarding each reply to UploadView.
 * Unlike most presenters alongside it, both callbacks drop a null bean instead of passing it on,
 * so the view is not called at all when no result object arrives. Each request builds a fresh
 * ApiRequester, sends the call, and then registers this presenter on it.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.UploadView;

import okhttp3.MultipartBody;

public class UploadFilePresenter extends BasePresenter<UploadView>
        implements ResponseCallbacks.ModifyUserInfoCallback, ResponseCallbacks.UploadFileCallback {

    @Override
    public void attachView(UploadView mvpView) {
        super.attachView(mvpView);
    }

    public void doModifyUserInfo(String uid, JsonObject body) {
        ApiRequester requester = new ApiRequester();
        requester.doModifyUserInfoRequest(uid, body);
        requester.setHttpCallBack_ModifyUserInfo(this);

    }

    /**
     * img is a ready OkHttp multipart part, and this method passes it on without changing it.
     */
    public void doUploadFileRequest(MultipartBody.Part img) {
        ApiRequester requester = new ApiRequester();
        requester.doUploadFileRequest(img);
        requester.setHttpCallBack_UploadFile(this);
    }

    @Override
    public void callback(ModifyUserInfoBean modifyUserInfoBean) {
        // A null bean stops here, and the view sees neither a success nor a failure call.
        if (modifyUserInfoBean != null) {
            getMvpView().modifyUserInfo(modifyUserInfoBean);
        }
    }


    @Override
    public void callback(InfoAfterUploadFileBean infoAfterUploadFileBean) {
        if (infoAfterUploadFileBean != null)
            getMvpView().infoAfterUploadFile(infoAfterUploadFileBean);
    }
}
