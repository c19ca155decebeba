package com.geetest.sdk;

/**
 * Stand-in for Geetest sensebot's GT3Listener (4.0.x; the SDK is not served here): the callbacks
 * of the captcha flow that GT3GeetestUtils makes.
 */
public abstract class GT3Listener {

    /** API1's result, in the SDK's own flow (the custom flow leaves API1 to the app). */
    public abstract void onApi1Result(String result);

    /** The check dialog shows; duration in milliseconds. */
    public abstract void onDialogReady(String duration);

    /** The check is done: JSON with geetest_challenge, geetest_validate and geetest_seccode. */
    public abstract void onDialogResult(String result);

    /** API2's result, in the SDK's own flow (the custom flow leaves API2 to the app). */
    public abstract void onApi2Result(String result);

    public abstract void onStatistics(String result);

    /** The user closed the dialog before the check ended. */
    public abstract void onClosed(int num);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    /** The custom flow starts: the app asks its server for API1 and hands it over. */
    public abstract void onButtonClick();
}
