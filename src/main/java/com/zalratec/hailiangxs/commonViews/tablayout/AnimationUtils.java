/*
 * Holds shared interpolator instances and linear interpolation helpers for tab animations. Callers
 * read the static interpolators directly and use the lerp methods to map an animation fraction
 * onto a start-to-end range.
 */
package com.zalratec.hailiangxs.commonViews.tablayout;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Shared interpolators and interpolation helpers for tab animations.
 */
class AnimationUtils {
    /**
     * Each interpolator is one static final instance, so every caller reads the same object.
     */
    static final Interpolator LINEAR_INTERPOLATOR =
            new LinearInterpolator();
    static final Interpolator FAST_OUT_LINEAR_IN_INTERPOLATOR =
            new FastOutLinearInInterpolator();
    static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR =
            new FastOutSlowInInterpolator();
    static final Interpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR =
            new LinearOutSlowInInterpolator();
    static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * The scaled difference is rounded before it is added. For example, lerpInt(10, 20, 0.25f)
     * gives 10 + round(2.5) = 13, and lerpInt(0, -5, 0.5f) gives round(-2.5) = -2. The fraction is
     * not clamped, so values outside 0 to 1 extrapolate past the ends.
     */
    static int lerpInt(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }

    /**
     * Uses the same formula with no rounding. Because the fraction is unclamped, lerpFloat(0f,
     * 10f, 1.5f) returns 15f.
     */
    static float lerpFloat(float startValue, float endValue, float fraction) {
        return startValue + (fraction * (endValue - startValue));
    }

    /**
     * A no-op listener, so a subclass need override only the callbacks it uses.
     */
    static class EmptyAnimationListener implements Animation.AnimationListener {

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
