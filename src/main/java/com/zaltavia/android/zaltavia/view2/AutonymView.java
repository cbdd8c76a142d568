/*
 * Declares three callbacks on one BaseView contract; two take an AutonymBean and one takes an
 * AntonymResultBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.mine.AntonymResultBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;

public interface AutonymView extends BaseView {
    void getAutunmyInfo(AutonymBean autonymBean);

    void getAutunmyResultInfo(AntonymResultBean antonymResultBean);

    /**
     * Takes the same AutonymBean type as getAutunmyInfo, so an implementer tells the two results
     * apart only by which method is called.
     */
    void getAutunmyResetInfo(AutonymBean autonymBean);
}
