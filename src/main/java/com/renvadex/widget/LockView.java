package com.renvadex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture password pad: nine points in a 3x3 grid, numbered 0-8 row by row. A finger stroke
 * joins points; when it lifts, the joined positions go to the OnDrawFinishedListener. If the
 * listener accepts the pattern (returns true) the pad clears at once; otherwise the pattern is
 * shown in red for a moment before it clears.
 */
public class LockView extends View {

    public interface OnDrawFinishedListener {
        boolean onDrawFinished(List<Integer> passPositions);
    }

    private static final int COLOR_NORMAL = 0xFFBBBBBB;
    private static final int COLOR_SELECTED = 0xFF2196F3;
    private static final int COLOR_ERROR = 0xFFFF0000;
    private static final long ERROR_SHOW_MS = 800;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mPassPositions = new ArrayList<>();
    private final float[] mCenterX = new float[9];
    private final float[] mCenterY = new float[9];
    private float mRadius;
    private float mTouchX, mTouchY;
    private boolean mDrawing;
    private boolean mError;
    private OnDrawFinishedListener mListener;

    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public LockView(Context context) {
        this(context, null);
    }

    public LockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnDrawFinishedListener(OnDrawFinishedListener listener) {
        this.mListener = listener;
    }

    /** Clears the drawn pattern. */
    public void reset() {
        removeCallbacks(mClearRunnable);
        mPassPositions.clear();
        mDrawing = false;
        mError = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the smaller of the offered sides.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            h = w;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            w = h;
        }
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cell = Math.min(w, h) / 3f;
        mRadius = cell / 4f;
        for (int i = 0; i < 9; i++) {
            mCenterX[i] = cell * (i % 3) + cell / 2f;
            mCenterY[i] = cell * (i / 3) + cell / 2f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mError) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                mDrawing = true;
                addPointAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addPointAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_UP:
                mDrawing = false;
                finishDraw();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        invalidate();
        return true;
    }

    private void addPointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - mCenterX[i], dy = y - mCenterY[i];
            if (dx * dx + dy * dy <= mRadius * mRadius * 2.25f && !mPassPositions.contains(i)) {
                if (!mPassPositions.isEmpty()) {
                    // A stroke straight across an unused point passes through it.
                    int last = mPassPositions.get(mPassPositions.size() - 1);
                    if ((last % 3 + i % 3) % 2 == 0 && (last / 3 + i / 3) % 2 == 0) {
                        int middle = (last + i) / 2;
                        if (!mPassPositions.contains(middle)) {
                            mPassPositions.add(middle);
                        }
                    }
                }
                mPassPositions.add(i);
                return;
            }
        }
    }

    private void finishDraw() {
        if (mPassPositions.isEmpty()) {
            return;
        }
        boolean accepted = mListener == null
                || mListener.onDrawFinished(new ArrayList<>(mPassPositions));
        if (accepted) {
            reset();
        } else {
            mError = true;
            invalidate();
            postDelayed(mClearRunnable, ERROR_SHOW_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mClearRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int active = mError ? COLOR_ERROR : COLOR_SELECTED;
        // Lines between the joined points, and to the finger while drawing.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRadius / 5f);
        mPaint.setColor(active);
        for (int k = 1; k < mPassPositions.size(); k++) {
            int a = mPassPositions.get(k - 1), b = mPassPositions.get(k);
            canvas.drawLine(mCenterX[a], mCenterY[a], mCenterX[b], mCenterY[b], mPaint);
        }
        if (mDrawing && !mPassPositions.isEmpty()) {
            int last = mPassPositions.get(mPassPositions.size() - 1);
            canvas.drawLine(mCenterX[last], mCenterY[last], mTouchX, mTouchY, mPaint);
        }
        // The nine points: a ring, filled in the middle when joined.
        for (int i = 0; i < 9; i++) {
            boolean selected = mPassPositions.contains(i);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mRadius / 10f);
            mPaint.setColor(selected ? active : COLOR_NORMAL);
            canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius, mPaint);
            if (selected) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius / 3f, mPaint);
            }
        }
    }
}
