/*
 * A record with six int fields and three strings that implements Parcelable, so Android can pass
 * it inside a Parcel. The Parcel constructor and writeToParcel handle the fields in one fixed
 * order: the six ints first, then the three strings. CREATOR is the static entry Android uses to
 * rebuild instances, and the getters and setters are plain field access.
 */
package com.norreza.epweikeim.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttentionEntitiesBean implements Parcelable{
    private int attenId;
    private int puid;
    private int uid;
    private int status;
    private int onTime;
    private int isDel;
    private String pavatar;
    private String avatar;
    private String pNickname;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Changing the order or adding
     * a field on only one side would shift every later value.
     */
    protected AttentionEntitiesBean(Parcel in) {
        attenId = in.readInt();
        puid = in.readInt();
        uid = in.readInt();
        status = in.readInt();
        onTime = in.readInt();
        isDel = in.readInt();
        pavatar = in.readString();
        avatar = in.readString();
        pNickname = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR. It rebuilds single objects through the
     * Parcel constructor and makes empty typed arrays.
     */
    public static final Creator<AttentionEntitiesBean> CREATOR = new Creator<AttentionEntitiesBean>() {
        @Override
        public AttentionEntitiesBean createFromParcel(Parcel in) {
            return new AttentionEntitiesBean(in);
        }

        @Override
        public AttentionEntitiesBean[] newArray(int size) {
            return new AttentionEntitiesBean[size];
        }
    };

    public int getAttenId() {
        return attenId;
    }

    public void setAttenId(int attenId) {
        this.attenId = attenId;
    }

    public int getPuid() {
        return puid;
    }

    public void setPuid(int puid) {
        this.puid = puid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOnTime() {
        return onTime;
    }

    public void setOnTime(int onTime) {
        this.onTime = onTime;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getPavatar() {
        return pavatar;
    }

    public void setPavatar(String pavatar) {
        this.pavatar = pavatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPNickname() {
        return pNickname;
    }

    /**
     * The pName parameter is stored in pNickname.
     */
    public void setPNickname(String pName) {
        this.pNickname = pName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(attenId);
        dest.writeInt(puid);
        dest.writeInt(uid);
        dest.writeInt(status);
        dest.writeInt(onTime);
        dest.writeInt(isDel);
        dest.writeString(pavatar);
        dest.writeString(avatar);
        dest.writeString(pNickname);
    }
}
