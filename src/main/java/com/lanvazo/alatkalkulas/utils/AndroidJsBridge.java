package com.lanvazo.alatkalkulas.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The "AKAndroidJs" object that pages see: a page sets the web state, which AKWebFrag reads (it
 * reloads its page while the state is 0).
 */
public class AndroidJsBridge {

    public AndroidJsBridge(Activity activity) {
    }

    @JavascriptInterface
    public void setWebState(int state) {
        DeviceUtils.setWebState(state);
    }
}
