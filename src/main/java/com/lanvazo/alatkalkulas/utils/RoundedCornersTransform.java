/*
 * Glide transformation that centre-crops the image to the target size, then paints it through a
 * bitmap shader onto a pooled bitmap as a rounded rectangle. Corners switched off with setCorners
 * are painted back square. Glide's caches identify the transform by a key built from the radius
 * and the four corner flags, so instances with equal settings share results.
 */
package com.lanvazo.alatkalkulas.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to the view (Glide keeps only the last transform, so this one crops as
 * centerCrop would) and rounds the corners that setCorners picks, by radius pixels.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.lanvazo.alatkalkulas.utils.RoundedCornersTransform";

    /**
     * In pixels; ImageUtils converts from dp before passing it.
     */
    private final float radius;
    private boolean topLeft = true, topRight = true, bottomLeft = true, bottomRight = true;

    public RoundedCornersTransform(Context context, int radius) {
        this.radius = radius;
    }

    /**
     * The flags feed the cache key, so set them before the transform goes to a request.
     */
    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 with alpha, because the area outside the rounded shape must stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // square again the corners that stay sharp
        if (!topLeft) {
            // Each square repaints the same shader pixels over a radius-by-radius box, hiding the
            // rounding; with radius 24 the top-left box spans 0 to 24 on both axes.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!topRight) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!bottomLeft) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!bottomRight) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        // centerCrop may hand back the input itself; only a separate intermediate bitmap goes back
        // to the pool.
        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && key().equals(((RoundedCornersTransform) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    private String key() {
        // With radius 24 and all corners on, the key ends in 24.0truetruetruetrue, since the float
        // prints with a decimal.
        return ID + radius + topLeft + topRight + bottomLeft + bottomRight;
    }
}
