/*
 * Holds a wallet summary (balances and two payment account values) together with a finances list
 * whose elements are WalletData objects too, and passes the whole object between Android
 * components as a Parcel. writeToParcel writes each field in a fixed order, and the Parcel
 * constructor reads them back in that order, rebuilding the list recursively through CREATOR.
 */
package com.norreza.epweikeim.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WalletData implements Parcelable {
    /**
     * The amounts are Strings, so they pass through the parcel exactly as text with no rounding;
     * any parsing is left to the caller.
     */
    private String balance;
    private String availBal;
    private String unavailBal;
    private String alipay;
    private String wechatpay;
    /**
     * Starts as an empty list, but the setter accepts null. writeTypedList then records a null
     * marker and createTypedArrayList turns it back into null, so an unparcelled object can lose
     * the empty default.
     */
    private ArrayList<WalletData> finances = new ArrayList<>();
    private String finaName;
    /**
     * A primitive long parcelled with writeLong, so it is 0 when never set and can never be null.
     */
    private long onTime;
    private String amount;
    private String finaType;
    /**
     * An int, unlike the String selection flag in the label models; it is written last and read
     * last.
     */
    private int isSelected;

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getAvailBal() {
        return availBal;
    }

    public void setAvailBal(String availBal) {
        this.availBal = availBal;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public ArrayList<WalletData> getFinances() {
        return finances;
    }

    public void setFinances(ArrayList<WalletData> finances) {
        this.finances = finances;
    }

    public String getUnavailBal() {
        return unavailBal;
    }

    public void setUnavailBal(String unavailBal) {
        this.unavailBal = unavailBal;
    }

    public String getWechatpay() {
        return wechatpay;
    }

    public void setWechatpay(String wechatpay) {
        this.wechatpay = wechatpay;
    }

    public String getFinaName() {
        return finaName;
    }

    public void setFinaName(String finaName) {
        this.finaName = finaName;
    }

    public long getOnTime() {
        return onTime;
    }

    public void setOnTime(long onTime) {
        this.onTime = onTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFinaType() {
        return finaType;
    }

    public void setFinaType(String finaType) {
        this.finaType = finaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.balance);
        dest.writeString(this.availBal);
        dest.writeString(this.unavailBal);
        dest.writeString(this.alipay);
        dest.writeString(this.wechatpay);
        // Each element writes its own finances list in turn, so the list must not contain this
        // object or any object that contains it.
        dest.writeTypedList(this.finances);
        dest.writeString(this.finaName);
        dest.writeLong(this.onTime);
        dest.writeString(this.amount);
        dest.writeString(this.finaType);
        dest.writeInt(this.isSelected);
    }

    public WalletData() {
    }

    protected WalletData(Parcel in) {
        this.balance = in.readString();
        this.availBal = in.readString();
        this.unavailBal = in.readString();
        this.alipay = in.readString();
        this.wechatpay = in.readString();
        // Rebuilds the elements through this class's CREATOR. The read sits between wechatpay and
        // finaName, exactly where writeToParcel wrote the list; moving it in only one place would
        // misalign every later field.
        this.finances = in.createTypedArrayList(WalletData.CREATOR);
        this.finaName = in.readString();
        this.onTime = in.readLong();
        this.amount = in.readString();
        this.finaType = in.readString();
        this.isSelected = in.readInt();
    }

    public static final Creator<WalletData> CREATOR = new Creator<WalletData>() {
        @Override
        public WalletData createFromParcel(Parcel source) {
            return new WalletData(source);
        }

        @Override
        public WalletData[] newArray(int size) {
            return new WalletData[size];
        }
    };
}
