/*
 * View contract with two callbacks: one takes an ActCheckoutBean and the other a ResAuthBean, so
 * each result type reaches the view on its own.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.act.ActCheckoutBean;
import com.zaltavia.android.zaltavia.data.bean.act.ResAuthBean;

public interface ActivityCheckoutView extends BaseView {

    void getInfoOfActivityCheckout(ActCheckoutBean infoOfActivityCheckoutBean);

    void getInfoAfterScanToSignIn(ResAuthBean scanResultBean);
}
