package com.lanvazo.alatkalkulas.bean;

/**
 * The account a register or login answers with, and its new session.
 */
public class AKRegisterResponse {

    private String phone;
    private String userId;
    private String token;
    private long registerTime;

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public long getRegisterTime() {
        return registerTime;
    }
}
