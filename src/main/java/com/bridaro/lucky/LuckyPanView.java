package com.bridaro.lucky;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * The lucky wheel: six sectors, one for each index of Luckyfragment's levelReward, under a
 * pointer at the top. luckyStart turns it, luckyEnd slows it down to stop on the drawn sector.
 */
public class LuckyPanView extends View {
    /**
     * Gold of each sector, in the order of Luckyfragment's levelReward.
     */
    private static final String[] GOLD = new String[]{"5000", "2500", "1250", "500", "250", "100"};
    private static final int[] COLORS = new int[]{0xFFEF9A9A, 0xFFFFCC80, 0xFFFFF59D, 0xFFA5D6A7, 0xFF90CAF9, 0xFFCE93D8};
    private static final float SWEEP = 360f / GOLD.length;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path pointer = new Path();
    /**
     * Where sector 0 begins, in the canvas's degrees (0 at three o'clock, clockwise).
     */
    private float startAngle;
    private boolean isStart;
    private int index;
    private ValueAnimator animator;

    public LuckyPanView(Context context) {
        super(context);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * Starts turning; sector index is the one to stop on.
     */
    public void luckyStart(int index) {
        this.index = index;
        isStart = true;
        turn(startAngle + 360, 600, new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Slows down and stops with the sector given to luckyStart under the pointer (at 270 degrees).
     */
    public void luckyEnd() {
        startAngle %= 360;
        float target = 270 - (index + 0.5f) * SWEEP;
        turn(startAngle + ((target - startAngle) % 360 + 360) % 360 + 360 * 3, 3000, new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isStart = false;
            }
        });
        animator.start();
    }

    /**
     * Replaces the running animator with one, not yet started, that turns the wheel to the angle.
     */
    private void turn(float to, long duration, TimeInterpolator interpolator) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(startAngle, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> {
            startAngle = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 6);
        for (int i = 0; i < GOLD.length; i++) {
            float angle = startAngle + i * SWEEP;
            paint.setColor(COLORS[i]);
            canvas.drawArc(rect, angle, SWEEP, true, paint);
            double middle = Math.toRadians(angle + SWEEP / 2);
            paint.setColor(Color.BLACK);
            canvas.drawText(GOLD[i], cx + (float) Math.cos(middle) * radius * 0.65f,
                    cy + (float) Math.sin(middle) * radius * 0.65f, paint);
        }
        pointer.reset();
        pointer.moveTo(cx - radius / 10, cy - radius - radius / 10);
        pointer.lineTo(cx + radius / 10, cy - radius - radius / 10);
        pointer.lineTo(cx, cy - radius + radius / 5);
        pointer.close();
        paint.setColor(Color.WHITE);
        canvas.drawPath(pointer, paint);
    }
}
