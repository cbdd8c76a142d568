/*
 * Uploads a list of contacts and passes the server's List<ContactAfterUploadServerBean> reply to
 * the attached ContactUploadView.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.ContactUploadView;
import com.zaltavia.android.zaltavia.data.bean.message.ContactAfterUploadServerBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

import java.util.List;

public class ContactUploadPresenter extends BasePresenter<ContactUploadView>
        implements ResponseCallbacks.ContactListCallback {

    @Override
    public void callback(List<ContactAfterUploadServerBean> response) {
        getMvpView().getInfoAfterUploadContact(response);
    }

    @Override
    public void attachView(ContactUploadView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * The raw List parameter accepts elements of any type; they go to the requester unchanged, and
     * a new ApiRequester is made for each upload with this presenter registered on it.
     */
    public void doUploadContactRequest(List list) {
        ApiRequester request = new ApiRequester();
        request.doUploadContactRequest(list);
        request.setHttpCallBack_ContactAfterUploadServerList(this);
    }
}
