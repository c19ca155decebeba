/*
 * Request body for a password reset, set once in the constructor and read through getters.
 */
package com.lanvazo.alatkalkulas.bean;

/**
 * What the reset-password screen sends. extra is not sent.
 */
public class AKForgetRequest {

    private String phone;
    private String newPassword;
    private String smsCode;
    private String extra;

    /**
     * All four values are stored as given, with no null or format checks.
     */
    public AKForgetRequest(String phone, String newPassword, String smsCode, String extra) {
        this.phone = phone;
        this.newPassword = newPassword;
        this.smsCode = smsCode;
        this.extra = extra;
    }

    public String getPhone() {
        return phone;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
