/*
 * Receives trademark results from a presenter: getTradeDetailRes gets one trademark's details, and
 * getTrademarkListRes gets a list result.
 */
package com.zaltavia.android.zaltavia.view.trademark;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.trademark.TrademarkDetailBean;
import com.zaltavia.android.zaltavia.data.bean.trademark.TrademarkListBean;

public interface TrademarkView extends BaseView{
   void getTradeDetailRes(TrademarkDetailBean trademarkDetailBean);
   void getTrademarkListRes(TrademarkListBean trademarkListBean);
}
