package com.zaltavia.android.zaltavia.mvp.base;

/**
 * 在MvpPresenter模式中，传递到View这一层的都是现成的业务数据，可以直接来set到View里面去了
 */
public interface BaseView {

}
