/*
 * Builds a TextView whose background is a GradientDrawable made from custom attributes: fill
 * colour, stroke width and colour, corner radius, and which corners are rounded. The drawable is
 * built once, in the three-argument constructor, and the other constructors pass null attrs and a
 * defStyleAttr of 0 to it. setBackgroungColor and setStroke change that drawable in place by
 * casting the current background, so they assume it is still a GradientDrawable.
 */
package com.lanvazo.alatkalkulas.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lanvazo.alatkalkulas.R;

public class AKRoundTextView extends AppCompatTextView {
    public AKRoundTextView(Context context) {
        this(context, null);
    }

    public AKRoundTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AKRoundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The theme lookup also applies defStyleAttr.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AKRoundTextView, defStyleAttr, 0);
        if (ta != null) {
            // Each value has a default when its attribute is missing: no stroke, a black stroke
            // colour, square corners, direction 0 and a white fill.
            int strokeWidth = ta.getDimensionPixelSize(R.styleable.AKRoundTextView_rtv_strokeWidth, 0);
            int strokeColor = ta.getColor(R.styleable.AKRoundTextView_rtv_strokeColor, Color.BLACK);
            float radius = ta.getDimension(R.styleable.AKRoundTextView_rtv_radius, 0f);
            int radiusDirect = ta.getInteger(R.styleable.AKRoundTextView_rtv_radiusDirect, 0);
            int backgroundColor = ta.getColor(R.styleable.AKRoundTextView_rtv_backgroundColor, Color.WHITE);
            ta.recycle();
            final GradientDrawable gd = new GradientDrawable();
            gd.setColor(backgroundColor);
            // The radii array holds x,y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. Direction 0 rounds every corner except bottom-left, for example
            // {8,8,8,8,8,8,0,0} for 8 px. Direction 2 rounds top-right and bottom-left. Any other
            // value rounds all four.
            if(radiusDirect == 0) {
                gd.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, 0f, 0f});
            } else if(radiusDirect == 2) {
                gd.setCornerRadii(new float[]{0f, 0f, radius, radius, 0f, 0f, radius, radius});
            }else {
                gd.setCornerRadius(radius);
            }
            // A stroke is added only when the width is positive, so a width of 0 leaves the fill
            // without a border.
            if (strokeWidth > 0) {
                gd.setStroke(strokeWidth, strokeColor);
            }
            setBackground(gd);
        }

    }

    public void setBackgroungColor(@ColorInt int backgroungColor) {
        // The cast throws ClassCastException if the background has been replaced by another kind
        // of drawable.
        GradientDrawable gd = (GradientDrawable) getBackground();
        gd.setColor(backgroungColor);
    }

    /**
     * 设置边框颜色，默认1px
     */
    public void setStroke(@ColorInt int storkeColor) {
        GradientDrawable gd = (GradientDrawable) getBackground();
        // The stroke width is always 1 px here, which replaces any width set by rtv_strokeWidth.
        gd.setStroke(1, storkeColor);
    }
}
