package com.lanvazo.alatkalkulas.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class AlertUtils {

    /**
     * A message with a positive button and, when negativeText is not blank, a negative one; either
     * button closes the dialog after its listener (null for none).
     */
    public static void showDialog(Context context, String message, String positiveText, String negativeText,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setCancelable(cancelable);
        if (negativeText != null && !TextUtils.isEmpty(negativeText.trim())) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }
}
