/*
 * Contract for a screen that takes a presenter and only reports failures.
 */
package com.norreza.epweikeim.base;

/**
 * 只报告失败信息的 View
 */
public interface BaseView1<T> {
    void setPresenter(T presenter);

    void onFail(String msg);
}
