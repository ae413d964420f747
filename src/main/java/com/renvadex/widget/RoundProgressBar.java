package com.renvadex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.crjzk.main.R;

/**
 * A ring progress: a full ring in roundColor with an arc in roundProgressColor from the top,
 * clockwise, for progress/max of the circle. Set from the layout (res/values/attrs_widgets.xml):
 * app:roundColor, app:roundProgressColor, app:roundWidth, android:max, android:progress.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int roundColor;
    private final int roundProgressColor;
    private final float roundWidth;
    private final int max;
    private final int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, defStyleAttr, 0);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFE0E0E0);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFF3F9AF7);
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth,
                5 * getResources().getDisplayMetrics().density);
        max = Math.max(1, a.getInt(R.styleable.RoundProgressBar_android_max, 100));
        progress = Math.max(0, Math.min(max, a.getInt(R.styleable.RoundProgressBar_android_progress, 0)));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = (Math.min(w, h) - roundWidth) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(roundProgressColor);
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
