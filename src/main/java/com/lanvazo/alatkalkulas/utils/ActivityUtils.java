package com.lanvazo.alatkalkulas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.bean.AKRegisterResponse;
import com.lanvazo.alatkalkulas.ui.main.AKMainFragmentActivity;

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
     * tab reloads on it) and closes the login screen, opening the tabs when nothing else is open.
     */
    public static void handleLoginSuccess(Activity activity, AKRegisterResponse response) {
        DeviceUtils.saveToken(response.getToken());
        DeviceUtils.saveUserId(response.getUserId());
        DeviceUtils.saveRegisterTime(response.getRegisterTime());
        DeviceUtils.savePhone(response.getPhone());
        AKMessageEvent event = new AKMessageEvent();
        event.setCode(100);
        EventBus.getInstance().post(event);
        // after a logout the login screen is all that is open: the tabs come back
        if (ActivityStack.getInstance().isLast(activity)) {
            activity.startActivity(new Intent(activity, AKMainFragmentActivity.class));
        }
        activity.finish();
    }

    /**
     * The launcher was opened again while the app is already open beneath: this launch only
     * closes.
     */
    public static boolean shouldSkipLaunch(Context context) {
        Activity activity = (Activity) context;
        Intent intent = activity.getIntent();
        return !activity.isTaskRoot() && intent != null && Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * The server's version code is above this app's own (the manifest's versionCode).
     */
    public static boolean needsUpdate(Activity activity, String versionName, int version, int needUpdate) {
        try {
            return version > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the URL in the app that views it, such as the browser.
     */
    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
