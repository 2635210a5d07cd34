/*
 * Carries one identity-verification record (ids, a status code, a name and two ID-card values)
 * across Android components. It writes three ints and then three strings to a Parcel and reads
 * them back in that exact order.
 */
package com.norreza.epweikeim.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IdentityData implements Parcelable {

    /**
     * uid : 用户ID
     * status : 状态
     * realName : 真实姓名
     * idcardBack : 身份证反面
     * idcard : 身份证证正面
     */

    private int verId;
    private int uid;
    /**
     * A plain int, so an unset status reaches the parcel as 0 and cannot be told apart from a real
     * 0.
     */
    private int status;
    private String realName;
    private String idcardBack;
    private String idcard;

    public int getVerId() {
        return verId;
    }

    public void setVerId(int verId) {
        this.verId = verId;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdcardBack() {
        return idcardBack;
    }

    public void setIdcardBack(String idcardBack) {
        this.idcardBack = idcardBack;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: verId, uid and status as ints, then
        // realName, idcardBack and idcard as strings. Swapping two entries in only one place
        // shifts every later value.
        dest.writeInt(this.verId);
        dest.writeInt(this.uid);
        dest.writeInt(this.status);
        dest.writeString(this.realName);
        dest.writeString(this.idcardBack);
        dest.writeString(this.idcard);
    }

    public IdentityData() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; the String fields come back
     * null when null was written.
     */
    protected IdentityData(Parcel in) {
        this.verId = in.readInt();
        this.uid = in.readInt();
        this.status = in.readInt();
        this.realName = in.readString();
        this.idcardBack = in.readString();
        this.idcard = in.readString();
    }

    /**
     * Lets the framework rebuild the object from a Bundle or Intent; createFromParcel hands the
     * parcel straight to the protected constructor.
     */
    public static final Parcelable.Creator<IdentityData> CREATOR = new Parcelable.Creator<IdentityData>() {
        @Override
        public IdentityData createFromParcel(Parcel source) {
            return new IdentityData(source);
        }

        @Override
        public IdentityData[] newArray(int size) {
            return new IdentityData[size];
        }
    };
}
