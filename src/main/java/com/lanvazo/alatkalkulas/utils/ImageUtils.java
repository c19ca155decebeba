/*
 * Loads a URL into an ImageView through GlideUtils with a centre crop and rounded corners,
 * converting the radius from dp with the context kept by init.
 */
package com.lanvazo.alatkalkulas.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {

    private static Context appContext;

    /**
     * Must run before loadImage, or dp2px has no context to read the density from.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The image cropped to the view, its corners rounded by radiusDp.
     */
    public static void loadImage(String url, ImageView imageView, int radiusDp) {
        GlideUtils.loadImage(url, imageView, new RequestOptions()
                .transform(new RoundedCornersTransform(appContext, DensityUtils.dp2px(appContext, radiusDp))));
    }
}
