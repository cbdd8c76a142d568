/*
 * Signs a user in for a UserInfoView2. doSignInRequest sends the given Gson JsonObject body
 * through a new ApiRequester and registers this presenter. callback passes the resulting
 * InfoAfterSignInBean to getInfoAfterSignInSuccessfully.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.UserInfoView2;

public class SignInPresenter extends BasePresenter<UserInfoView2>
        implements ResponseCallbacks.SignInCallback{
    @Override
    public void attachView(UserInfoView2 mvpView) {
        super.attachView(mvpView);
    }

    public void doSignInRequest(JsonObject jsonObject){
        ApiRequester dataManager = new ApiRequester();
        dataManager.doSignInRequest(jsonObject);
        dataManager.setHttpCallBack_SignIn(this);
    }

    /**
     * There is no null test, so the view's success method is called with whatever bean arrives.
     */
    @Override
    public void callback(InfoAfterSignInBean bean) {
        getMvpView().getInfoAfterSignInSuccessfully(bean);
    }
}
