/*
 * Submits a phone-number change described by a fastjson JSONObject and passes the
 * ChangePhoneResBean reply to the attached ChangeCellView through iChangedCell.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.ChangeCellView;
import com.zaltavia.android.zaltavia.data.bean.ChangePhoneResBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class ChangePhonePresenter extends BasePresenter<ChangeCellView>
    implements ResponseCallbacks.ChangePhoneCallback
{

    @Override
    public void callback(ChangePhoneResBean response) {
        getMvpView().iChangedCell(response);
    }

    @Override
    public void attachView(ChangeCellView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * A new ApiRequester per call keeps this registration on that instance alone; jsonObject is
     * forwarded unchanged.
     */
    public void doChangePhone(JSONObject jsonObject) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doChangePhoneRequest(jsonObject);
        apiRequester.setHttpCallBack_ResChangePhone(this);
    }
}
