/*
 * Declares a BaseView contract whose only callback delivers a ChangePhoneResBean to the
 * implementer.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.ChangePhoneResBean;

public interface ChangeCellView extends BaseView {
    void iChangedCell(ChangePhoneResBean changePhoneResBean);
}
