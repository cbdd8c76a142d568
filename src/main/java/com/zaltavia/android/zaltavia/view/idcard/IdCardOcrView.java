/*
 * Contract for a screen receiving an ID card OCR result, on top of BaseView.
 */
package com.zaltavia.android.zaltavia.view.idcard;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.id_card.IDCardOCRResBean;

public interface IdCardOcrView extends BaseView {
    void ocrIDCardRes(IDCardOCRResBean bean);
}
