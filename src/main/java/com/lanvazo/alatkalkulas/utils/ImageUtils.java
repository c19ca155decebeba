package com.lanvazo.alatkalkulas.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The image cropped to the view, its corners rounded by radiusDp.
     */
    public static void loadImage(String url, ImageView imageView, int radiusDp) {
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(appContext, radiusDp)));
        Glide.with(appContext).load(url).apply(options).into(imageView);
    }
}
