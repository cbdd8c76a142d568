/*
 * Runs the contract-signing flow for a SignContractView through three requests keyed by the same
 * contract id: sign, fetch the signing result, and view the contract. Here the callbacks have
 * distinct names, callback_SignContract and its siblings, rather than overloads of one callback.
 * Each forwards its bean to the matching view method. Each request creates a new ApiRequester that
 * is registered only for its own reply type.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractResultBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractViewBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.order.SignContractView;

public class SignContractPresenter extends BasePresenter<SignContractView> implements ResponseCallbacks.SignContractCallback, ResponseCallbacks.SignContractResultCallback, ResponseCallbacks.SignContractViewCallback {

    /**
     * The signing reply is typed as an AutonymBean, not a contract-specific bean, and the view
     * receives it as that type.
     */
    @Override
    public void callback_SignContract(AutonymBean autonymBean) {
        getMvpView().getSignContract(autonymBean);
    }

    @Override
    public void callback_SignContractResult(SignContractResultBean signContractResultBean) {
        getMvpView().getSignContractResult(signContractResultBean);
    }

    @Override
    public void callback_SignContractView(SignContractViewBean signContractViewBean) {
        getMvpView().getSignContractView(signContractViewBean);
    }

    /**
     * Registers only the SignContract callback, so this reply reaches the view solely through
     * getSignContract.
     */
    public void doSignContractRequest(String contractId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_SignContract(this);
        apiRequester.doSignContractRequest(contractId);
    }

    /**
     * Same contract id as the signing request; the SignContractResultBean reply goes to
     * getSignContractResult.
     */
    public void doSignContractResultRequest(String contractId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_SignContractResult(this);
        apiRequester.doSignContractResultRequest(contractId);
    }

    /**
     * The SignContractViewBean reply goes to getSignContractView.
     */
    public void doSignContractViewRequest(String contractId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_SignContractView(this);
        apiRequester.doSignContractViewRequest(contractId);
    }
}
