package com.renvadex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with moving water: the water level is a fraction from 0 (empty) to 1
 * (full), the wave moves between {@link #startWave()} and {@link #stopWave()}, and a line of text
 * ({@link #setFlowleft}) is written in the lower half of the circle.
 */
public class CircleView extends View {

    private static final int CIRCLE_COLOR = 0x33FFFFFF;
    private static final int WAVE_COLOR = 0x99FFFFFF;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    /** how far the wave moves per frame, as a fraction of one wave length */
    private static final float PHASE_STEP = 0.02f;
    private static final long FRAME_MS = 16;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    private float mWaterLevel;
    private float phase;
    private boolean waving;
    private String flowleft = "";

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!waving) {
                return;
            }
            phase = (phase + PHASE_STEP) % 1f;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(CIRCLE_COLOR);
        wavePaint.setColor(WAVE_COLOR);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Sets the water level, clamped to 0..1. */
    public void setmWaterLevel(float level) {
        if (Float.isNaN(level)) {
            level = 0f;
        }
        mWaterLevel = Math.max(0f, Math.min(1f, level));
        invalidate();
    }

    public void setFlowleft(String text) {
        flowleft = text == null ? "" : text;
        invalidate();
    }

    public void startWave() {
        if (!waving) {
            waving = true;
            post(frame);
        }
    }

    public void stopWave() {
        waving = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWave();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float radius = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float top = cy - radius;
        float diameter = radius * 2f;

        canvas.drawCircle(cx, cy, radius, circlePaint);

        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // the wave is a sine over the circle's width: its middle line sits at the water level,
        // its height shrinks to nothing when the circle is empty or full
        float waterY = top + diameter * (1f - mWaterLevel);
        float amplitude = diameter * 0.05f * (float) Math.sin(Math.PI * mWaterLevel);
        float left = cx - radius;
        wavePath.reset();
        wavePath.moveTo(left, top + diameter);
        for (int x = 0; x <= (int) diameter; x += 2) {
            double angle = 2 * Math.PI * (x / diameter + phase);
            wavePath.lineTo(left + x, waterY + amplitude * (float) Math.sin(angle));
        }
        wavePath.lineTo(left + diameter, top + diameter);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();

        if (flowleft.length() > 0) {
            canvas.drawText(flowleft, cx, cy + radius / 2f, textPaint);
        }
    }
}
