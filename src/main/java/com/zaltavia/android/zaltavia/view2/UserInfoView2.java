/*
 * Declares one callback through which an implementing view receives an InfoAfterSignInBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;

public interface UserInfoView2  extends BaseView {
    void getInfoAfterSignInSuccessfully(InfoAfterSignInBean infoAfterSignInBean);
}
