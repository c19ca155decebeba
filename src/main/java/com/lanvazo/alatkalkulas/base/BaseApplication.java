/*
 * Sets up shared utilities, AppsFlyer attribution, toasts and the logger when the process starts,
 * and keeps attribution state in static fields. instance is set in onCreate and read by
 * getAppContext. channel, firstLaunch and conversionData start as defaults and change only when
 * AppsFlyer delivers install conversion data to conversionListener. Other code reads them through
 * the static getters, so a read made before that callback returns the defaults.
 */
package com.lanvazo.alatkalkulas.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.lanvazo.alatkalkulas.BuildConfig;
import com.lanvazo.alatkalkulas.ui.toast.ToastStyle;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.AppInitUtils;
import com.lanvazo.alatkalkulas.utils.ChannelUtils;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.GlideUtils;
import com.lanvazo.alatkalkulas.utils.ImageUtils;
import com.lanvazo.alatkalkulas.utils.LogUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.SessionUtils;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

public class BaseApplication extends MultiDexApplication {

    public static BaseApplication instance;

    /**
     * Stays "organic" until a conversion payload carries a non-empty media_source.
     */
    private static String channel = "organic";
    private static String conversionData = "";
    private static boolean firstLaunch;

    /**
     * Works only after onCreate has set instance; an earlier call dereferences null.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static String getChannel() {
        return channel;
    }

    public static String getConversionData() {
        return conversionData;
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first Application object is stored, so instance is never replaced once set.
        if (instance == null) instance = this;

        GlideUtils.init(this);
        ImageUtils.init(this);
        ChannelUtils.init(this, "Douyin");
        AppInitUtils.init(this);
        AutoSize.initCompatMultiProcess(this);
        ResourceUtils.init(this);
        initAppsFlyer();
        //注册Toast
        ToastUtils.init(this, new ToastStyle());
        // isLoggable returns false for every priority, so Logger calls, including those in the
        // attribution callbacks, produce no output.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return false;
            }
        });
    }

    /**
     * AppsFlyer初始化
     */
    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().getAppsFlyerUID(this);

        String android_id = ActivityUtils.getAndroidId(this);
        // A customer user ID is pushed only when AppsFlyer has no stored AppUserId and DeviceUtils
        // reports a non-empty user ID; otherwise the existing one is kept.
        if (TextUtils.isEmpty(AppsFlyerProperties.getInstance().getString("AppUserId")) && !TextUtils.isEmpty(DeviceUtils.getUserId())) {
            AppsFlyerLib.getInstance().setCustomerUserId(DeviceUtils.getUserId());
        }
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().setAndroidIdData(android_id);
        AppsFlyerLib.getInstance().setImeiData(DeviceUtils.getImei());
        // conversionListener is a field initializer, so it is already non-null when onCreate
        // reaches this call.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);
    }

    /**
     * Only onInstallConversionDataLoaded changes app state; the other three callbacks just log.
     */
    AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            Log.d("AppsFlyer参数：", conversionData.toString());
            // In debug and preRelease builds, the real payload is logged first and then replaced
            // by a fixed test map for the rest of this call. That map's media_source is empty, so
            // channel keeps its current value, and its is_first_launch is "true", so firstLaunch
            // becomes true.
            if (BuildConfig.BUILD_TYPE.equals("debug") || BuildConfig.BUILD_TYPE.equals("preRelease")) {
                //测试参数
                conversionData = new HashMap<>();
                conversionData.put("install_time", "2019-09-01 15:19:12.571");
                conversionData.put("adgroup_id", "23843727335520674");
                conversionData.put("media_source", "");
                conversionData.put("is_fb", "true");
                conversionData.put("af_status", "organic");
                conversionData.put("is_first_launch", "true");
                conversionData.put("ad_id", "true");
                conversionData.put("iscache", "false");
                conversionData.put("click_time", "2019-09-01 15:17:32");
                conversionData.put("adset_id", "23843727335330674");
                conversionData.put("campaign", "Facebook Ad");
                conversionData.put("adset", "id[29-39-男*&#%()]");
                conversionData.put("af_channel", "AudienceNetwork");
                conversionData.put("is_mobile_data_terms_signed", "true");
                conversionData.put("is_paid", "true");
                conversionData.put("adgroup", "3");
                conversionData.put("campaign_id", "23843727280830674");
            }
            String value = conversionData.get("media_source");
            if (!TextUtils.isEmpty(value)) channel = value;
            value = conversionData.get("is_first_launch");
            // Boolean.valueOf gives true only for "true" in any letter case; any other non-empty
            // text sets false.
            if (!TextUtils.isEmpty(value)) firstLaunch = Boolean.valueOf(value);
            // The parameter shadows the static field, so the class name is needed here, and the
            // map is kept as its toString text. SessionUtils.refresh runs only after all three
            // statics are updated.
            BaseApplication.conversionData = conversionData.toString();
            SessionUtils.refresh();
            LogUtils.log(conversionData.toString());
        }

        @Override
        public void onInstallConversionFailure(String errorMessage) {
            Log.d("AppsFlyer失败：", errorMessage);
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> conversionData) {
            Logger.d("onAppOpenAttribution() conversionData->%s", conversionData.toString());
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            Logger.d("onAttributionFailure() errorMessage->%s", errorMessage);
        }
    };
}
