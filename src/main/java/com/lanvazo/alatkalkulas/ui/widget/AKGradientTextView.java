/*
 * Paints the TextView's text with a vertical linear gradient from the top to the bottom of the
 * view. The gradient has three colour stops: startColor, endColor and a fixed colour. The shader
 * is installed on the text paint whenever layout bounds change.
 */
package com.lanvazo.alatkalkulas.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * @Desc 渐变色的TextView
 */
public class AKGradientTextView extends AppCompatTextView {
    private int startColor;
    private int endColor;

    @Override 
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is rebuilt only when the bounds change, because it spans the view's height;
        // for a 48 px view it runs from y=0 to y=48.
        if (changed) {
            // With null positions the three colours are evenly spaced at 0, 0.5 and 1, and CLAMP
            // repeats the edge colours outside that span.
            LinearGradient lg = new LinearGradient(0, 0, 0, getHeight(),
                new int[]{startColor, endColor, Color.parseColor("#CDA24B")},
                null, Shader.TileMode.CLAMP);
            getPaint().setShader(lg);
        }
    }

    public AKGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
