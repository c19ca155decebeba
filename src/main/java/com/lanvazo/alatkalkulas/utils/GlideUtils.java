package com.lanvazo.alatkalkulas.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(appContext).load(url).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView, RequestOptions options) {
        Glide.with(appContext).load(url).apply(options).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView, DrawableTransitionOptions transition) {
        Glide.with(appContext).load(url).transition(transition).into(imageView);
    }

    /**
     * The view's own layout params, sized to the screen width less marginDp on each side and to the
     * design's designWidth:designHeight ratio; null when the view has none yet.
     */
    public static ViewGroup.LayoutParams getLayoutParams(Context context, View view, float designWidth, int designHeight, float marginDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return null;
        }
        params.width = context.getResources().getDisplayMetrics().widthPixels - 2 * DensityUtils.dp2px(context, marginDp);
        params.height = (int) (params.width * designHeight / designWidth);
        return params;
    }
}
