/*
 * Registration form values, set once in the constructor and read through getters, with no checks
 * on them.
 */
package com.lanvazo.alatkalkulas.bean;

/**
 * What the register screen sends; confirm is checked on the device only.
 */
public class AKRegisterRequest {

    private String phone;
    private String pwd;
    /**
     * Holds the repeated password so it can be compared with pwd.
     */
    private String confirm;
    private String accountType;
    private String smsCode;

    /**
     * The parameters are phone, pwd, confirm, accountType, smsCode, all Strings, so swapping two
     * of them still compiles.
     */
    public AKRegisterRequest(String phone, String pwd, String confirm, String accountType, String smsCode) {
        this.phone = phone;
        this.pwd = pwd;
        this.confirm = confirm;
        this.accountType = accountType;
        this.smsCode = smsCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }

    public String getConfirm() {
        return confirm;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
