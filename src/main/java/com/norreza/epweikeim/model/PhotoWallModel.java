package com.norreza.epweikeim.model;

import java.io.Serializable;

/**
 * 大图浏览 (PhotoWallPopWindow) 里的一张图
 */
public class PhotoWallModel implements Serializable {

    private String photoId;
    /** 图片地址 (网络 url 或本地路径) */
    private String photoUrl;
    private String photoName;
    /** 图片类型标识，调用方目前都传 1 */
    private int type;

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
