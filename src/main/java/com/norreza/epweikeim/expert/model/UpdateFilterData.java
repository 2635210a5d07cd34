package com.norreza.epweikeim.expert.model;

/**
 * 保存筛选条件 (POST filter) 的返回：服务端分配 (或沿用) 的筛选 id
 */
public class UpdateFilterData {

    private int filterId;

    public int getFilterId() {
        return filterId;
    }
}
