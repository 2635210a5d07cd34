package com.norreza.epweikeim.model;

/**
 * 选图页的一张图片
 */
public class Picture {

    /** 本地路径 */
    private String path;
    /** 是否已选中 */
    private boolean select;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
