package com.norreza.epweikeim.dynamic.dynamicdetail.model;

/**
 * 新动态消息提示 (notify/{uid}/tip/trend 的 data)
 */
public class NotifyModel {

    /** 未读条数 */
    private int total;
    /** 最新一条消息发送者的头像 */
    private String avatar;

    public int getTotal() {
        return total;
    }

    public String getAvatar() {
        return avatar;
    }
}
