/*
 * Plain holder for one option in a selection list, with an id, a display name and a selected flag.
 */
package com.norreza.epweikeim.popup.model;

/**
 * 选择弹窗 (PublicSelecterPopWindows) 的一个选项
 */
public class PublicPopModel {

    private String id;
    private String name;
    /** 是否为当前选中项 */
    private boolean choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
