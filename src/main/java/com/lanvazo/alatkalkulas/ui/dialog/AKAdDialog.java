/*
 * Shows a centred, wrap-content ad dialog built on AKBaseDialog, which reads its layout, size and
 * gravity from the overrides here. The back key is ignored, so the close icon is the only control
 * wired to finish it.
 */
package com.lanvazo.alatkalkulas.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseDialog;

public class AKAdDialog extends AKBaseDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ad_ak;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Left empty so the back key cannot end the dialog; only the iv_close tap calls finish.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.to_column1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

}
