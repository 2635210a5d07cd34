/*
 * Carries a phone number and device token for a verification-code request; the machineCode
 * accessors read and write the deviceToken field.
 */
package com.norreza.epweikeim.login.model;

import java.io.Serializable;

public class VerificationCode implements Serializable {

    private static final long serialVersionUID = 3725559891750300919L;
    private String deviceToken;// 手机唯一标示
    private String phone;

    public String getMachineCode() {
        return deviceToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setMachineCode(String machineCode) {
        this.deviceToken = machineCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
