package com.lanvazo.alatkalkulas.bean;

/**
 * The phone a captcha challenge (API1) is asked for.
 */
public class AKGeetestApi1Request {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
