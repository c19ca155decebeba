package com.lanvazo.alatkalkulas.bean;

/**
 * responseStr is the captcha's API1 JSON text.
 */
public class AKGeetestApi1Response {

    private String responseStr;

    public String getResponseStr() {
        return responseStr;
    }
}
