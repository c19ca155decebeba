/*
 * Persists the app's session and device values as typed getters and setters over one private
 * SharedPreferences file. Every write uses apply(), so reads see the value at once and it reaches
 * disk later. Absent keys read as defaults: empty strings for user id, token and phone, 0 for
 * register time, launch type and web state, false for agreement, and null for the IMEI.
 */
package com.lanvazo.alatkalkulas.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvazo.alatkalkulas.base.BaseApplication;

import java.util.Locale;

/**
 * The values kept on the device, in one SharedPreferences store. The session is the token, the
 * user id and the register time; the saved phone outlives it, for the login screen.
 */
public class DeviceUtils {

    private static final String STORE = "device";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REGISTER_TIME = "register_time";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_LAUNCH_TYPE = "launch_type";
    private static final String KEY_AGREED = "agreed";
    private static final String KEY_WEB_STATE = "web_state";

    /**
     * Looked up on each call through BaseApplication's context, so the application must exist
     * before any getter or setter runs.
     */
    private static SharedPreferences store() {
        return BaseApplication.getAppContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        return store().getString(KEY_USER_ID, "");
    }

    public static void saveUserId(String userId) {
        store().edit().putString(KEY_USER_ID, userId).apply();
    }

    /**
     * An empty token is the signed-out state; BannerRouter checks it before recording a content
     * item in history.
     */
    public static String getToken() {
        return store().getString(KEY_TOKEN, "");
    }

    public static void saveToken(String token) {
        store().edit().putString(KEY_TOKEN, token).apply();
    }

    public static long getRegisterTime() {
        return store().getLong(KEY_REGISTER_TIME, 0);
    }

    public static void saveRegisterTime(long registerTime) {
        store().edit().putLong(KEY_REGISTER_TIME, registerTime).apply();
    }

    public static String getSavedPhone() {
        return store().getString(KEY_PHONE, "");
    }

    public static void savePhone(String phone) {
        store().edit().putString(KEY_PHONE, phone).apply();
    }

    public static void savePassword(String password) {
        store().edit().putString(KEY_PASSWORD, password).apply();
    }

    /**
     * Unlike the other strings, this defaults to null rather than an empty string when nothing was
     * saved.
     */
    public static String getImei() {
        return store().getString(KEY_IMEI, null);
    }

    public static void saveImei(String imei) {
        store().edit().putString(KEY_IMEI, imei).apply();
    }

    public static void saveDeviceId(String deviceId) {
        store().edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public static int getLaunchType() {
        return store().getInt(KEY_LAUNCH_TYPE, 0);
    }

    public static void setLaunchType(int launchType) {
        store().edit().putInt(KEY_LAUNCH_TYPE, launchType).apply();
    }

    public static boolean isAgreed() {
        return store().getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(boolean agreed) {
        store().edit().putBoolean(KEY_AGREED, agreed).apply();
    }

    /**
     * Pages set this through AndroidJsBridge; it reads 0 until one does.
     */
    public static int getWebState() {
        return store().getInt(KEY_WEB_STATE, 0);
    }

    public static void setWebState(int webState) {
        store().edit().putInt(KEY_WEB_STATE, webState).apply();
    }

    /**
     * Not stored: the default locale's BCP 47 tag, such as en-US.
     */
    public static String getAcceptLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * Ends the session: token, user id and register time go, with the saved password.
     */
    public static void clearUserData() {
        // One editor and one apply, so the four removals land together; the saved phone, IMEI,
        // device id, launch type, agreement and web state stay.
        store().edit()
                .remove(KEY_TOKEN)
                .remove(KEY_USER_ID)
                .remove(KEY_REGISTER_TIME)
                .remove(KEY_PASSWORD)
                .apply();
    }
}
