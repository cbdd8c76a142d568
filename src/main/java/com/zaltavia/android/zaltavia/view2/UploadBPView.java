/*
 * View contract with two callbacks, one receiving an InfoAfterUploadFileBean and the other a
 * NormalResponseBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;

public interface UploadBPView  extends BaseView {
    void getUploadFileRes(InfoAfterUploadFileBean bean);

    void getUploadBPRes(NormalResponseBean bean);
}
