package com.norreza.epweikeim.model;

/**
 * 相册里的一个图片目录 (选图页的目录列表)
 */
public class ImageFolder {

    /** 目录名 */
    private String name;
    /** 图片张数 */
    private int count;
    /** 第一张图片的路径，用作封面 */
    private String firstImagePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }
}
