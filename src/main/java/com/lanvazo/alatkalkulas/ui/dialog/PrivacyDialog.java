/*
 * Shows the privacy-protocol dialog in DialogTheme, which stays open when the user touches outside
 * it. Its OK text forwards to an optional OkListener; the dialog does not dismiss itself, so the
 * listener must.
 */
package com.lanvazo.alatkalkulas.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvazo.alatkalkulas.R;

public class PrivacyDialog extends Dialog {
    TextView okText;
    private OkListener okListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_protocol);
        setCanceledOnTouchOutside(false);
        // initViews must run first, because setListeners uses okText, which initViews assigns.
        initViews();
        setListeners();
    }

    private void setListeners() {
        // The listener is read at click time, so it may be set before or after the dialog is
        // shown; with none set, the tap is ignored.
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (okListener != null) {
                    okListener.onOkClick();
                }
            }
        });
    }

    private void initViews() {
        okText = findViewById(R.id.tv_ok);
    }


    public void setOkOnclickListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public interface OkListener {
        void onOkClick();
    }

}
