/*
 * Pairs a message text with an int used marker; isUsed() returns that int rather than a boolean.
 */
package com.norreza.epweikeim.message.model;

public class FastMsgModel {
    String msg;
    int isUsed;

    public FastMsgModel(String msg, int isUsed) {
        this.msg = msg;
        this.isUsed = isUsed;
    }

    public String getMsg() {
        return msg;
    }

    public int isUsed() {
        return isUsed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUsed(int used) {
        isUsed = used;
    }
}
