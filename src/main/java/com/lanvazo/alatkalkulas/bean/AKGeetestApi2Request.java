package com.lanvazo.alatkalkulas.bean;

/**
 * The captcha dialog's result JSON (API2), read by Gson under the dialog's own keys.
 */
public class AKGeetestApi2Request {

    private String geetest_challenge;
    private String geetest_validate;
    private String geetest_seccode;

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }
}
