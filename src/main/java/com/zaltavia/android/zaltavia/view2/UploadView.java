/*
 * View contract with two callbacks, one receiving an InfoAfterUploadFileBean and the other a
 * ModifyUserInfoBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;

public interface UploadView extends BaseView {
    void infoAfterUploadFile(InfoAfterUploadFileBean infoAfterUploadFileBean);
    void modifyUserInfo(ModifyUserInfoBean modifyUserInfoBean);
}
