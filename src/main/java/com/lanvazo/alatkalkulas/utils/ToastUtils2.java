/*
 * The String variants drop null or empty text silently, while the id variants of showShort and
 * showLong hand the id straight to the system Toast.
 */
package com.lanvazo.alatkalkulas.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;

/**
 * showToast shows the app's styled toast; showShort and showLong the system toast for that long;
 * showError the message of a failed request.
 */
public class ToastUtils2 {

    public static void showToast(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.show(text);
        }
    }

    public static void showToast(Context context, int textId) {
        // Resolves the id with the given context first, so the empty check still applies to the
        // resulting text.
        showToast(context, context.getString(textId));
    }

    public static void showShort(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showError(AKApiException e, Activity activity) {
        // A null or empty error message shows no toast.
        showToast(activity, e.getErrorMessage());
    }
}
