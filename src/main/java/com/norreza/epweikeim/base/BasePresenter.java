package com.norreza.epweikeim.base;

/**
 * 所有 Presenter 的基类
 */
public interface BasePresenter {
    void start();
}
