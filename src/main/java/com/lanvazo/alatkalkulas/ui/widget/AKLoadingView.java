package com.lanvazo.alatkalkulas.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.lanvazo.alatkalkulas.R;

/**
 * @Description: loading view
 */
public class AKLoadingView extends FrameLayout {
    /**
     * The three dots pulse in turn and loop forever. Each animation's end starts the next dot, and
     * the third restarts the first.
     */
    View firstDot;
    View secondDot;
    View thirdDot;

    Animation firstDotAnimation;
    Animation secondDotAnimation;
    Animation thirdDotAnimation;

    public AKLoadingView(Context context) {
        super(context);
        init();
    }

    public AKLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AKLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.loading_view_layout_ak, this);
        firstDot = findViewById(R.id.point1);
        secondDot = findViewById(R.id.point2);
        thirdDot = findViewById(R.id.point3);

        // Each dot gets its own Animation instance from the same resource, so every dot has its
        // own state and listener.
        firstDotAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.point_loading_ak);
        secondDotAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.point_loading_ak);
        thirdDotAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.point_loading_ak);

        // This only needs onAnimationEnd, so it extends the no-op listener below.
        firstDotAnimation.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                secondDot.startAnimation(secondDotAnimation);
            }
        });

        secondDotAnimation.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                thirdDot.startAnimation(thirdDotAnimation);
            }
        });


        thirdDotAnimation.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                firstDot.startAnimation(firstDotAnimation);
            }
        });
    }

    /**
     * Only the first dot is started here. The end-listener chain drives the rest.
     */
    public void startLoading() {
        firstDot.startAnimation(firstDotAnimation);
    }

    /**
     * All three are cleared because any one of them may be mid-animation. Clearing the third
     * ends it and restarts the first, so the first is cleared once more.
     */
    public void stopLoading() {
        firstDot.clearAnimation();
        secondDot.clearAnimation();
        thirdDot.clearAnimation();
        firstDot.clearAnimation();
    }

    /**
     * This no-op base lets each chained listener override only the callback it needs.
     */
    class EmptyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
