/*
 * View contract with four callbacks, one for each result type: GetSecurityCodeBean,
 * VerifySecurityCodeBean, RegisterUserBean and ForgetPasswordBean. Each result arrives through its
 * own method, so an implementing class has to define all four.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.forget_password.ForgetPasswordBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.GetSecurityCodeBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.RegisterUserBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up.VerifySecurityCodeBean;

public interface UserInfoView3 extends BaseView {
    void getInfoAfterDoGetSecurityCodeRequest(GetSecurityCodeBean getSecurityCodeBean);
    void getInfoAfterDoVerifySecurityCodeRequest(VerifySecurityCodeBean verifySecurityCodeBean);
    void getInfoAfterDoRegisterUserRequest(RegisterUserBean registerUserBean);
    void getInfoAfterDoForgetPasswordRequest(ForgetPasswordBean forgetPasswordBean);
}
