/*
 * Parcelable holder for one banner image: an id, a URL or a drawable resource id, and the image's
 * pixel size, which the pager uses to pick a sizing mode. The parcel constructor reads the fields
 * in the same order that writeToParcel writes them (id, height, width, url, resId). Changing one
 * order without the other misassigns every field after the change.
 */
package com.norreza.epweikeim.widget.adbanner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片数据
 */

public class ImageData implements Parcelable {

    private String imgId,imgUrl;
    private int imgHeight = 0,imgWidth = 0,imgResId;

    public ImageData(){

    }

    protected ImageData(Parcel in) {
        imgId = in.readString();
        imgHeight = in.readInt();
        imgWidth = in.readInt();
        imgUrl = in.readString();
        imgResId = in.readInt();
    }

    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            return new ImageData(in);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };

    public int getImgHeight() {
        return imgHeight;
    }

    public String getImgId() {
        return imgId;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    /**
     * Values of zero or less are ignored, so the size stays 0 (unknown) and the pager skips
     * aspect-ratio sizing for this image.
     */
    public void setImgHeight(int imgHeight) {
        if(imgHeight>0)
        this.imgHeight = imgHeight;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Same rule as setImgHeight: values of zero or less leave the width unchanged.
     */
    public void setImgWidth(int imgWidth) {
        if(imgWidth>0)
        this.imgWidth = imgWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgId);
        dest.writeInt(imgHeight);
        dest.writeInt(imgWidth);
        dest.writeString(imgUrl);
        dest.writeInt(imgResId);
    }
}
