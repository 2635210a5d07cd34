/*
 * Contract its owners call when they are done with a data source.
 */
package com.norreza.epweikeim.base;

/**
 * 数据源基类，close() 取消这个数据源发出的请求
 */
public interface BaseDataSource {
    void close();
}
