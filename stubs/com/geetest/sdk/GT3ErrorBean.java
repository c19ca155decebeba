package com.geetest.sdk;

/**
 * Stand-in for Geetest sensebot's GT3ErrorBean (4.0.x; the SDK is not served here): why a check
 * failed.
 */
public class GT3ErrorBean {

    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "GT3ErrorBean{errorCode='" + errorCode + "', errorDesc='" + errorDesc + "'}";
    }
}
