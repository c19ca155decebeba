/*
 * Turns an activity into a dialog-like window whose layout, width, height and gravity come from
 * the subclass; the protected constants are ready-made values for those getters. On Android 8.0, a
 * translucent or floating activity has its recorded screen orientation reset through reflection
 * before super.onCreate. On 8.0 and later, orientation requests from such an activity are dropped.
 */
package com.lanvazo.alatkalkulas.base.mvp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 基础dialog
 */
public abstract class AKBaseDialog extends AKCommentFragmentActivity {

    protected final int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    protected final int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected final int bottomGravity = Gravity.BOTTOM;
    protected final int centerGravity = Gravity.CENTER;
    protected final int topGravity = Gravity.TOP;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            boolean result = fixOrientation();
            Log.i(AKBaseDialog.class.getSimpleName(), "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        Window window = this.getWindow();
        // Size and gravity come from the subclass getters; returning the width and height
        // constants gives a full-width window that wraps its content's height.
        window.setLayout(getWidth(),getHeight());
        window.setGravity(getGravity());
    }

    /**
     * Reads Activity's private mActivityInfo and sets its screenOrientation to unspecified. Any
     * reflection failure is printed and reported as false, which onCreate only logs.
     */
    private boolean fixOrientation(){
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo)field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When translucent on Android 8.0 or later, the request is ignored entirely; otherwise it
        // passes to the framework.
        if (isTranslucent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    private boolean isTranslucent(){
        boolean result = false;
        try {
            // Reads the internal Window styleable and asks ActivityInfo.isTranslucentOrFloating
            // about this activity's theme. If any class, field or method is missing, the exception
            // is printed and the result stays false.
            int[] windowStyleable = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            TypedArray ta = this.obtainStyledAttributes(windowStyleable);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            result = (Boolean)method.invoke(null, ta);
            method.setAccessible(false);
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract int getHeight();

    protected abstract int getWidth();

    protected abstract int getGravity();
}
