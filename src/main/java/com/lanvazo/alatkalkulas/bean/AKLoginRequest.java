package com.lanvazo.alatkalkulas.bean;

/**
 * What the login screen sends: the phone as account and the password. extra is not sent.
 */
public class AKLoginRequest {

    private String account;
    private String loginPwd;
    private String extra;

    public AKLoginRequest(String account, String loginPwd, String extra) {
        this.account = account;
        this.loginPwd = loginPwd;
        this.extra = extra;
    }

    public String getAccount() {
        return account;
    }

    public String getLoginPwd() {
        return loginPwd;
    }
}
