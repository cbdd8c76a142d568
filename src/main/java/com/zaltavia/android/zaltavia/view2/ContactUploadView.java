/*
 * Extends BaseView with a single callback that receives a list of ContactAfterUploadServerBean,
 * the whole list per call.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.ContactAfterUploadServerBean;

import java.util.List;

public interface ContactUploadView extends BaseView{
    void getInfoAfterUploadContact(List<ContactAfterUploadServerBean> listContactAfterUpload);
}
