/*
 * Decides per gesture whether to intercept. On down it records the start point, and on each move
 * it checks whether the drag has turned sideways. Once it has, the rest of that gesture goes to
 * the children.
 */
package com.lanvazo.alatkalkulas.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that leaves a drag that is mostly sideways to the views in it (the banners'
 * pagers), and takes only the downward pulls.
 */
public class AKVpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX, startY;
    /**
     * This flag is latched for the rest of a gesture and reset on down, up and cancel.
     */
    private boolean sideways;

    public AKVpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public AKVpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked, so second-finger actions carry index bits, match no case and go
        // straight to the parent check.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (sideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of, say, 8 px, a move of dx 20 and dy 5 latches the flag, while a
                // move of dx 6 does not.
                if (dx > touchSlop && dx > dy) {
                    sideways = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sideways = false;
                break;
        }
        // Every other case goes to SwipeRefreshLayout's own interception check.
        return super.onInterceptTouchEvent(ev);
    }
}
