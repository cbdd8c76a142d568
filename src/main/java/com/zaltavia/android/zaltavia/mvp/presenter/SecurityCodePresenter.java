/*
 * Drives the sign-up and password-reset steps for a UserInfoView3: requesting a security code,
 * verifying it, registering a user and resetting a forgotten password. Each request method builds
 * a fresh ApiRequester, registers this presenter for that step's answer and then sends the Gson
 * JsonObject body as given. Replies come back through four callback overloads, told apart by bean
 * type. Each overload calls the view method for its own step.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.forget_password.ForgetPasswordBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.GetSecurityCodeBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.RegisterUserBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.VerifySecurityCodeBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.UserInfoView3;

public class SecurityCodePresenter extends BasePresenter<UserInfoView3>
        implements ResponseCallbacks.ForgetPasswordCallback,
        ResponseCallbacks.SecurityCodeCallback,
        ResponseCallbacks.RegisterCallback,
        ResponseCallbacks.VerifySecurityCodeCallback {
    @Override
    public void attachView(UserInfoView3 mvpView) {
        super.attachView(mvpView);
    }

    public void doGetSecurityCodeRequest(JsonObject jsonObject){
        ApiRequester dataManager = new ApiRequester();
        dataManager.setHttpCallBack_GetSecurityCode(this);
        dataManager.doGetSecurityCodeRequest(jsonObject);
    }

    public void doVerifySecurityCodeRequest(JsonObject jsonObject){
        ApiRequester dataManager = new ApiRequester();
        dataManager.setHttpCallBack_VerifySecurityCode(this);
        dataManager.doVerifySecurityCodeRequest(jsonObject);
    }

    public void doRegisterUserRequest(JsonObject jsonObject){
        ApiRequester dataManager = new ApiRequester();
        dataManager.setHttpCallBack_RegisterUser(this);
        dataManager.doRegisterUserRequest(jsonObject);
    }

    public void doForgetPasswordRequest(JsonObject jsonObject){
        ApiRequester dataManager = new ApiRequester();
        dataManager.setHttpCallBack_ForgetPassword(this);
        dataManager.doForgetPasswordRequest(jsonObject);
    }

    /**
     * A null bean is dropped, so the view gets no call at all when no code response arrives. The
     * verify and forget-password callbacks behave the same way.
     */
    @Override
    public void callback(GetSecurityCodeBean bean) {
        if (bean != null)
            getMvpView().getInfoAfterDoGetSecurityCodeRequest(bean);
    }

    @Override
    public void callback(VerifySecurityCodeBean bean) {
        if (bean != null)
            getMvpView().getInfoAfterDoVerifySecurityCodeRequest(bean);
    }

    /**
     * Unlike the other three callbacks, this one has no null test and hands the bean to the view
     * as it is, null included.
     */
    @Override
    public void callback(RegisterUserBean bean) {
        getMvpView().getInfoAfterDoRegisterUserRequest(bean);
    }

    @Override
    public void callback(ForgetPasswordBean bean) {
        if (bean != null)
            getMvpView().getInfoAfterDoForgetPasswordRequest(bean);
    }
}
