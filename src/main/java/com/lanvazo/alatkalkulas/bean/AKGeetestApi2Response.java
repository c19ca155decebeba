package com.lanvazo.alatkalkulas.bean;

/**
 * status is "success" when the captcha was passed.
 */
public class AKGeetestApi2Response {

    private String status;

    public String getStatus() {
        return status;
    }
}
