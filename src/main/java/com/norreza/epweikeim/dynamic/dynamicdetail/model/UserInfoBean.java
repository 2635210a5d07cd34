package com.norreza.epweikeim.dynamic.dynamicdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态发布者信息。Parcelable：动态详情把它放进 intent ("userInfo") 交给打赏页。
 */
public class UserInfoBean implements Parcelable {

    private int uid;
    private String name;
    private String avatar;
    private String province;
    private String city;
    private String company;
    private String position;
    /** 是否实名认证：0 否 */
    private int isReal;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public int getIsReal() {
        return isReal;
    }

    public UserInfoBean() {
    }

    protected UserInfoBean(Parcel in) {
        uid = in.readInt();
        name = in.readString();
        avatar = in.readString();
        province = in.readString();
        city = in.readString();
        company = in.readString();
        position = in.readString();
        isReal = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(company);
        dest.writeString(position);
        dest.writeInt(isReal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
