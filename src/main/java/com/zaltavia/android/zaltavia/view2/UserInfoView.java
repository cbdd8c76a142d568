/*
 * View contract with two callbacks, one receiving a UserDetailBean and the other a MeBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;

public interface UserInfoView extends BaseView {

    void getUserInfo(UserDetailBean bean);

    void getMeInfo(MeBean bean);
}
