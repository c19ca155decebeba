package com.lanvazo.alatkalkulas.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.bean.AKRegisterResponse;

public class ActivityUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The activity is gone: null, finishing or destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * A sign-in went through: keeps the session and the phone, tells the app (event 100, the Me
     * tab reloads on it) and closes the login screen.
     */
    public static void handleLoginSuccess(Activity activity, AKRegisterResponse response) {
        DeviceUtils.saveToken(response.getToken());
        DeviceUtils.saveUserId(response.getUserId());
        DeviceUtils.saveRegisterTime(response.getRegisterTime());
        DeviceUtils.savePhone(response.getPhone());
        AKMessageEvent event = new AKMessageEvent();
        event.setCode(100);
        EventBus.getInstance().post(event);
        activity.finish();
    }
}
