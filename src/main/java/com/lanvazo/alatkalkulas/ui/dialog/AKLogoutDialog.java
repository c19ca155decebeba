/*
 * Provides a confirm-or-cancel logout dialog as a DialogFragment, inflated in onCreateView and
 * sized in onStart. Taps on OK and Cancel are forwarded to a caller-supplied LogoutListener, and
 * so is every dismissal, through onDismiss. Neither button closes the dialog itself, so the
 * listener decides when to dismiss. A caller creates it with newInstance, attaches the listener
 * with the chainable setListener, then shows it.
 */
package com.lanvazo.alatkalkulas.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanvazo.alatkalkulas.R;

public class AKLogoutDialog extends DialogFragment implements View.OnClickListener{

    private LogoutListener listener;

    public static AKLogoutDialog newInstance(){
        return  new AKLogoutDialog();
    }

    /**
     * Sizing runs in onStart, once the dialog has its window. The width is three quarters of the
     * screen width, for example 1080 px gives 810 px, and the height wraps the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog=getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dar_shape_sowhite_co10_ak);
            //获取屏幕信息
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = (int) (metrics.widthPixels*0.75);
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width,height);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be dropped before the content view is added, which is why this
        // comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view=inflater.inflate(R.layout.layout_dialog_logout_ak, container, false);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvOK).setOnClickListener(this);
        return view;
    }

    /**
     * The listener is optional; with none set, taps do nothing. Any other view id falls through
     * without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvCancel:
                if (listener!=null)listener.onCancel(v);
                break;
            case R.id.tvOK:
                if (listener!=null)listener.onOk(v);
                break;
        }
    }

    /**
     * Fires on every dismissal path, including one started by the listener after OK or Cancel, so
     * onDismissed can follow onOk or onCancel.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener!=null)listener.onDismissed();
    }

    /**
     * Returns this so the call can be chained onto newInstance before the dialog is shown.
     */
    public AKLogoutDialog setListener(LogoutListener listener){
        this.listener=listener;
        return this;
    }

    public interface LogoutListener{
        void onDismissed();
        void onOk(View view);
        void onCancel(View view);
    }
}
