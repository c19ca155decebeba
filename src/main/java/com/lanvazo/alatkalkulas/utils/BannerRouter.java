package com.lanvazo.alatkalkulas.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvazo.alatkalkulas.bean.AKBannerUrlBean;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;
import com.lanvazo.alatkalkulas.ui.AKBrowserActivity;
import com.lanvazo.alatkalkulas.ui.AKBrowserNoTitleActivity;

/**
 * Opens a page, content item or ad in the browser. detailSwitch 1 is the browser without a title
 * bar, any other the titled one; the page loads through a Sonic session (param_mode 1).
 */
public class BannerRouter {

    /** A banner without a link of its own: the page the server names. */
    public static void route(final Activity activity) {
        ApiCall.execute(ApiServiceProvider.getApiService().getBannerUrl(), new ApiCallback<AKBannerUrlBean>() {
            @Override
            public void onSuccess(AKBannerUrlBean data) {
                if (!ActivityUtils.isDestroyed(activity)) {
                    route(activity, data.getUrl());
                }
            }

            @Override
            public void onError(AKApiException e) {
                ToastUtils2.showError(e, activity);
            }
        });
    }

    /** A URL only: the titled browser, with no visit to report. */
    public static void route(Activity activity, String url) {
        route(activity, 0, 0, null, url, null);
    }

    public static void route(Activity activity, int detailSwitch, int id, String type, String url, String title) {
        route(activity, detailSwitch, id, type, url, title, 0);
    }

    /**
     * type: "0" a navigation column, "1" a content item, "2" an ad, "3" the welfare banner. A content
     * item that a signed-in user opens goes into the user's history.
     */
    public static void route(Activity activity, int detailSwitch, int id, String type, String url, String title, int status) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, detailSwitch == 1 ? AKBrowserNoTitleActivity.class : AKBrowserActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_mode", 1);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra(AKBrowserActivity.statusKey, status);
        activity.startActivity(intent);
        if ("1".equals(type) && id > 0 && !TextUtils.isEmpty(DeviceUtils.getToken())) {
            ApiCall.execute(ApiServiceProvider.getApiService().insertColumnHistory(String.valueOf(id)), new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(AKApiException e) {
                }
            });
        }
    }
}
