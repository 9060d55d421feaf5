/*
 * Each star is a small filled quadrilateral in one of six colours. animateStar drives its x and y
 * with a ValueAnimator through BezierEvaluator, from a random point above the top edge to a random
 * point on the bottom edge, using a randomly picked interpolator. The star is removed when its
 * 5000 ms run ends. A single Handler runs the spawn loop by reposting addStarRunnable after every
 * run, and the window callbacks cancel pending posts. The view always measures itself to the
 * display size read once during construction.
 */
package com.zalratec.hailiangxs.page.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Random;

/**
 * Full-screen layer that adds a coloured star every 50 ms from the moment it is built until it is
 * detached from its window (again once re-attached) and lets it fall along a random cubic Bézier curve.
 */
public class HealthSignInStarAnimView extends FrameLayout {
    private Context context = null;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Interpolator[] interpolators = null;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the view.
     */
    private Handler handler = new Handler();
    /**
     * With a star every 50 ms and 5000 ms per flight, about 100 stars are in the air at once.
     */
    private Runnable addStarRunnable = new Runnable() {
        @Override
        public void run() {
            StarView star = new StarView(context);
            addView(star);
            animateStar(star);
            // Reposting itself keeps the loop going until removeCallbacks cancels it.
            handler.postDelayed(addStarRunnable, 50);
        }
    };

    public HealthSignInStarAnimView(@NonNull Context context) {
        this(context, null);
        this.context = context;
    }

    public HealthSignInStarAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * context must be set before initScreenSize asks it for the window service. The interpolators
     * must exist before the first posted run calls animateStar, which happens after this
     * constructor returns.
     */
    public HealthSignInStarAnimView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initScreenSize();
        initInterpolators();
        startAnimation();
    }

    private void initScreenSize() {
        WindowManager wmManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wmManager.getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
    }

    private void initInterpolators() {
        interpolators = new Interpolator[]{linearInterpolator, accelerateInterpolator, decelerateInterpolator, accelerateDecelerateInterpolator};
    }

    public void startAnimation() {
        handler.post(addStarRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears the post queued by the constructor, so attaching restarts a single loop instead
        // of adding a second one.
        handler.removeCallbacks(addStarRunnable);
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(addStarRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view ignores the parent's measure specs and always takes the full display size.
        setMeasuredDimension(screenWidth, screenHeight);
    }

    private void animateStar(final View star) {
        // y = -50 starts the star above the top edge, so it enters from off screen; x is random in
        // [0, screenWidth).
        PointF startPoint = new PointF(new Random().nextInt(screenWidth), -50);
        PointF endPoint = new PointF(new Random().nextInt(screenWidth), screenHeight);
        // The first control point lies in the upper half of the screen and the second anywhere
        // down its height, which bends each path differently.
        ValueAnimator starAnim = ValueAnimator.ofObject(new BezierEvaluator(randomPoint(1), randomPoint(2)), startPoint, endPoint);
        starAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF animPoint = (PointF) animation.getAnimatedValue();
                star.setX(animPoint.x);
                star.setY(animPoint.y);
            }
        });
        // nextInt(4) gives 0 to 3, one index for each of the four interpolators.
        starAnim.setInterpolator(interpolators[new Random().nextInt(4)]);
        starAnim.setTarget(star);
        starAnim.setDuration(5000);
        starAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes the finished star, so stars do not pile up as children of this layout.
                removeView(star);
            }
        });
        starAnim.start();
    }

    private class BezierEvaluator implements TypeEvaluator<PointF> {
        private PointF controlPointOne = null;
        private PointF controlPointTwo = null;

        public BezierEvaluator(PointF controlPointOne, PointF controlPointTwo) {
            this.controlPointOne = controlPointOne;
            this.controlPointTwo = controlPointTwo;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            PointF point = new PointF();
            point.x = startValue.x * (1 - fraction) * (1 - fraction) * (1 - fraction) +
                    3 * controlPointOne.x * fraction * (1 - fraction) * (1 - fraction) +
                    3 * controlPointTwo.x * fraction * fraction * (1 - fraction) +
                    endValue.x * fraction * fraction * fraction;
            point.y = startValue.y * (1 - fraction) * (1 - fraction) * (1 - fraction) +
                    3 * controlPointOne.y * fraction * (1 - fraction) * (1 - fraction) +
                    3 * controlPointTwo.y * fraction * fraction * (1 - fraction) +
                    endValue.y * fraction * fraction * fraction;
            return point;
        }
    }

    /**
     * x falls in [-w/2, 3w/2): with w = 1080 this is nextInt(2160) - 540, or -540 to 1619, so
     * curves can swing past either side. y falls in [0, (h/2)·number), with h/2 rounded down
     * before the multiply.
     */
    private PointF randomPoint(int number) {
        PointF point = new PointF();
        point.x = new Random().nextInt(screenWidth * 2) - screenWidth / 2;
        point.y = new Random().nextInt((screenHeight / 2) * number);
        return point;
    }

    /**
     * A 30×30 px view holding one star shape; its points and colour are drawn at random once per
     * instance.
     */
    private class StarView extends View {
        private Context context = null;
        private int starWidth = 30;
        private int starHeight = 30;
        private int starSize = 10;
        private Paint paint = null;
        private PointF[] points = null;
        private String[] colors = null;

        public StarView(Context context) {
            this(context, null);
            this.context = context;
        }

        public StarView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
            this.context = context;
        }

        public StarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.context = context;
            initStar();
        }

        private void initStar() {
            colors = new String[]{"#ef56c3", "#fffd6d", "#e7efff", "#8c9ae4", "#98e9f4", "#7697ff"};
            points = new PointF[4];
            // Each point comes from its own band of the 30×30 box. Point 0 has x 0–9 and y 0–19,
            // point 1 has x 10–29 and y 0–9, point 2 has x 20–29 and y 10–29, and point 3 has x
            // -10–19 and y 20–29.
            points[0] = new PointF(new Random().nextInt(starSize), new Random().nextInt(starHeight - starSize));
            points[1] = new PointF(new Random().nextInt(starWidth - starSize) + starSize, new Random().nextInt(starSize));
            points[2] = new PointF(new Random().nextInt(starSize) + (starWidth - starSize), new Random().nextInt(starHeight - starSize) + starSize);
            points[3] = new PointF(new Random().nextInt(starWidth) - starSize, new Random().nextInt(starSize) + (starHeight - starSize));
            paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor(colors[new Random().nextInt(colors.length)]));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Path path = new Path();
            path.moveTo(points[0].x, points[0].y);
            path.lineTo(points[1].x, points[1].y);
            path.lineTo(points[2].x, points[2].y);
            path.lineTo(points[3].x, points[3].y);
            // close joins point 3 back to point 0, and FILL_AND_STROKE fills the resulting
            // quadrilateral.
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The size is fixed at 30×30 px whatever the specs, which bounds the area the shape
            // draws into.
            setMeasuredDimension(starWidth, starHeight);
        }
    }
}
