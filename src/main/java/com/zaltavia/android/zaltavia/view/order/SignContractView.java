/*
 * View contract for contract signing with three callbacks: the contract view data, the signing
 * result, and an AutonymBean taken from the mine beans.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractResultBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractViewBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface SignContractView extends BaseView{

    void getSignContractView(SignContractViewBean signContractViewBean);

    void getSignContractResult(SignContractResultBean signContractResultBean);

    void getSignContract(AutonymBean autonymBean);

}
