package com.norreza.epweikeim.base;

/**
 * 数据源标记接口，每个实现自己负责 close() 取消请求
 */
public interface BaseDataSource {
}
