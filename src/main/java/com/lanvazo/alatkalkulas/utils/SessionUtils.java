package com.lanvazo.alatkalkulas.utils;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;

/**
 * The signed-in session as the rest of the app sees it.
 */
public class SessionUtils {

    /**
     * Hands the signed-in user to AppsFlyer again, after new attribution data has arrived.
     */
    public static void refresh() {
        String userId = DeviceUtils.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            AppsFlyerLib.getInstance().setCustomerUserId(userId);
        }
    }

    /**
     * The server ended the session: the stored one goes too.
     */
    public static void clearSession() {
        DeviceUtils.clearUserData();
    }
}
