package com.lanvazo.alatkalkulas.utils;

import com.appsflyer.AppsFlyerLib;
import com.lanvazo.alatkalkulas.base.BaseApplication;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class LogUtils {

    public static void log(String message) {
        Logger.d(message);
    }

    /**
     * An in-app event for AppsFlyer's attribution.
     */
    public static void logEvent(String name) {
        logEvent(null, name, null);
    }

    /**
     * The same, with its values and the type of what it was about ("0" an ad).
     */
    public static void logEvent(String type, String name, Map<String, Object> values) {
        Map<String, Object> eventValues = values == null ? new HashMap<String, Object>() : values;
        if (type != null) {
            eventValues.put("type", type);
        }
        AppsFlyerLib.getInstance().trackEvent(BaseApplication.getAppContext(), name, eventValues);
        log("event " + name + " " + eventValues);
    }
}
