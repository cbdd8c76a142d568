/*
 * Sends an ID card OCR request whose body is a fastjson JSONObject and passes the IDCardOCRResBean
 * back to the attached IdCardOcrView. doPostOCRIDCardRequest creates a new ApiRequester per call,
 * registers this presenter as its callback and then posts the body; callback forwards the result
 * to ocrIDCardRes.
 */
package com.zaltavia.android.zaltavia.presenter.idcard;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.data.bean.id_card.IDCardOCRResBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.idcard.IdCardOcrView;

public class IdCardOcrPresenter extends BasePresenter<IdCardOcrView> implements ResponseCallbacks.IdCardOcrCallback {
    @Override
    public void callback(IDCardOCRResBean idcardOcrResBean) {
        // No check is made here, so the bean reaches the view exactly as received.
        getMvpView().ocrIDCardRes(idcardOcrResBean);
    }

    @Override
    public void attachView(IdCardOcrView idcardOcrView) {
        super.attachView(idcardOcrView);
    }

    public void doPostOCRIDCardRequest(JSONObject jsonobject) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_IDCardOCRResBean(IdCardOcrPresenter.this);
        apiRequester.doPostOCRIDCardRequest(jsonobject);
    }
}
