package com.geetest.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for Geetest sensebot's GT3GeetestUtils (4.0.x). Geetest's captcha is a sign-in
 * service no machine here reaches; this is its plain stand-in, in the custom flow the app uses:
 * startCustomFlow asks the app for API1 (onButtonClick); getGeetest takes the challenge of that
 * API1 JSON, shows the check dialog and answers onDialogResult with geetest_challenge,
 * geetest_validate (SHA-1 hex of the challenge) and geetest_seccode (SHA-1 hex of validate), the
 * rule the server checks; the app's API2 outcome then shows the success or failure dialog.
 */
public class GT3GeetestUtils {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GT3ConfigBean config;
    private Dialog dialog;
    private TextView message;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        config.getListener().onButtonClick();
    }

    public void getGeetest() {
        final GT3Listener listener = config.getListener();
        JSONObject api1 = config.getApi1Json();
        final String challenge = api1 == null ? "" : api1.optString("challenge");
        if (challenge.isEmpty()) {
            listener.onFailed(new GT3ErrorBean("api1", "no challenge"));
            return;
        }
        long start = System.currentTimeMillis();
        showDialog("Memverifikasi…");
        listener.onDialogReady(String.valueOf(System.currentTimeMillis() - start));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog == null || !dialog.isShowing()) {
                    return;
                }
                try {
                    String validate = sha1(challenge);
                    JSONObject result = new JSONObject();
                    result.put("geetest_challenge", challenge);
                    result.put("geetest_validate", validate);
                    result.put("geetest_seccode", sha1(validate));
                    listener.onDialogResult(result.toString());
                } catch (Exception e) {
                    listener.onFailed(new GT3ErrorBean("dialog", String.valueOf(e)));
                }
            }
        });
    }

    public void showSuccessDialog() {
        showDialog("Verifikasi berhasil");
        config.getListener().onSuccess("");
        closeSoon();
    }

    public void showFailedDialog() {
        showDialog("Verifikasi gagal");
        config.getListener().onFailed(new GT3ErrorBean("api2", "check failed"));
        closeSoon();
    }

    /** Lays the open dialog out again, for a configuration change. */
    public void changeDialogLayout() {
        if (dialog != null && dialog.isShowing()) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The SDK's spelling: closes the dialog and drops what is pending. */
    public void destory() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void showDialog(String text) {
        if (dialog == null) {
            dialog = new Dialog(context);
            message = new TextView(context);
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            message.setPadding(padding, padding, padding, padding);
            dialog.setContentView(message);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    config.getListener().onClosed(1);
                }
            });
        }
        dialog.setCanceledOnTouchOutside(config.isCanceledOnTouchOutside());
        message.setText(text);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        changeDialogLayout();
    }

    private void closeSoon() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 1000);
    }

    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
