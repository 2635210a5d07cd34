/*
 * Contract for a screen that takes a presenter and shows loading and toasts.
 */
package com.norreza.epweikeim.base;

/**
 * 所有 View 的基类
 */
public interface BaseView<T> {
    void setPresenter(T presenter);

    void showLoading();

    void dismissLoading();

    void showToast(String msg);

    void showToast(int resId);
}
