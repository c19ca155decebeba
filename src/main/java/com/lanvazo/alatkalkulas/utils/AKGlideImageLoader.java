package com.lanvazo.alatkalkulas.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Shows a banner's (or any) image through Glide, in the given scale type, or the view's own.
 */
public class AKGlideImageLoader extends ImageLoader {

    private ImageView.ScaleType scaleType;

    public AKGlideImageLoader() {
    }

    public AKGlideImageLoader(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }
}
