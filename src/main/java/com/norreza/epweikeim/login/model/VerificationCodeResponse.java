/*
 * Holds the state of a sent verification SMS and passes it between Android components as a
 * Parcelable. writeToParcel flattens the eight fields in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order to rebuild the object. The
 * machineCode accessors map onto the deviceToken field.
 */
package com.norreza.epweikeim.login.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VerificationCodeResponse implements Parcelable {

    private int efficeTime;// 验证有效时间

    private String deviceToken;// 手机唯一标示

    private String phone;
    private int sendCount;// 短信发送次数
    private long sendTime;//上次发送短信的时间
    private String variCode;
    private int sendReason;
    private int interval;//发送校验间隔，必需间隔 interval 时间后，才允许再次发送

    public int getEfficeTime() {
        return efficeTime;
    }

    public String getMachineCode() {
        return deviceToken;
    }

    public String getPhone() {
        return phone;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setEfficeTime(int efficeTime) {
        this.efficeTime = efficeTime;
    }

    public void setMachineCode(String machineCode) {
        this.deviceToken = machineCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    /**
     * Android uses this to rebuild single instances and arrays when reading a Parcel; it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<VerificationCodeResponse> CREATOR = new Creator<VerificationCodeResponse>() {
        @Override
        public VerificationCodeResponse createFromParcel(Parcel in) {
            return new VerificationCodeResponse(in);
        }

        @Override
        public VerificationCodeResponse[] newArray(int size) {
            return new VerificationCodeResponse[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes, because parcel values are untagged; adding
     * or reordering a field on only one side shifts every later value.
     */
    protected VerificationCodeResponse(Parcel in) {
        efficeTime = in.readInt();
        deviceToken = in.readString();
        phone = in.readString();
        sendCount = in.readInt();
        sendTime = in.readLong();
        variCode = in.readString();
        sendReason = in.readInt();
        interval = in.readInt();
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getVariCode() {
        return variCode;
    }

    public void setVariCode(String variCode) {
        this.variCode = variCode;
    }

    public int getSendReason() {
        return sendReason;
    }

    public void setSendReason(int sendReason) {
        this.sendReason = sendReason;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Builds an empty instance to fill through the setters; numeric fields start at 0 and strings
     * at null.
     */
    public VerificationCodeResponse() {

    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(efficeTime);
        dest.writeString(deviceToken);
        dest.writeString(phone);
        dest.writeInt(sendCount);
        dest.writeLong(sendTime);
        dest.writeString(variCode);
        dest.writeInt(sendReason);
        dest.writeInt(interval);
    }
}
