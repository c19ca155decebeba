/*
 * Draws a filled band along the bottom edge of a TextView, on top of the normal text drawing. The
 * band is lineWidth pixels tall and spans the full width in lineColor. It reuses a single Paint
 * that the constructor creates.
 */
package com.lanvazo.alatkalkulas.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Desc 带下划线的TextView
 */
public class AKUnderLineTextView extends AppCompatTextView {
    private int lineColor;
    private int lineWidth;
    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(lineColor);
        // The rectangle runs from height minus lineWidth to height. For a view 40 px tall with
        // lineWidth 2, the band covers y=38 to y=40.
        canvas.drawRect(0, this.getHeight() - lineWidth, this.getWidth(), getHeight(), paint);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public AKUnderLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The Paint is created once here so that onDraw reuses it on every frame instead of
        // allocating a new one.
        paint = new Paint();
    }
}
