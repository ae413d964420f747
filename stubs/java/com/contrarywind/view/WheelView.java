/*
 * Stand-in for com.contrarywind:wheelview (Android-PickerView 4.1.x), which the registries reached
 * here do not serve. Only what the app's callers use: a vertical wheel of texts whose middle row
 * is the selected one; dragging scrolls it, lifting the finger snaps to the nearest row, a tap
 * on a row brings that row to the middle.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final float LINE_SPACING = 1.8f;
    private static final int DIVIDER_COLOR = 0xFFD5D5D5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int itemsVisibleCount = 7;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;

    private int selectedItem;
    /** how far the wheel has been dragged from the selected row, in pixels (down the list > 0) */
    private float offset;
    private float downY, lastY;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * context.getResources().getDisplayMetrics().scaledDensity);
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        offset = 0;
        selectedItem = Math.max(0, Math.min(selectedItem, count() - 1));
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** whether scrolling past the last item comes back to the first one */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** text size in dp */
    public void setTextSize(float size) {
        if (size > 0) {
            textPaint.setTextSize(size * getResources().getDisplayMetrics().density);
            requestLayout();
            invalidate();
        }
    }

    /** how many rows show at once; an even count is raised to the next odd one */
    public void setItemsVisibleCount(int count) {
        if (count > 0) {
            itemsVisibleCount = count % 2 == 0 ? count + 1 : count;
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    /** Selects the item at index without telling the listener; an index outside the items is ignored. */
    public void setCurrentItem(int index) {
        if (index < 0 || (adapter != null && index >= count())) {
            return;
        }
        selectedItem = index;
        offset = 0;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // without a font engine the metrics are all 0: a row is then as tall as the text size
        return (textHeight > 0 ? textHeight : textPaint.getTextSize()) * LINE_SPACING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(itemHeight() * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float cy = getHeight() / 2f;
        canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, dividerPaint);
        int n = count();
        if (n == 0) {
            return;
        }
        float pos = selectedItem + offset / itemHeight;
        int base = (int) Math.floor(pos);
        float frac = pos - base;
        int half = itemsVisibleCount / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float cx = getWidth() / 2f;
        for (int k = -half - 1; k <= half + 1; k++) {
            int index = base + k;
            if (cyclic) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = cy + (k - frac) * itemHeight;
            textPaint.setColor(Math.abs(y - cy) < itemHeight / 2f ? textColorCenter : textColorOut);
            canvas.drawText(String.valueOf(adapter.getItem(index)), cx, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                moved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    offset -= y - lastY;
                    clampOffset();
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // a tap: the row under the finger comes to the middle
                    offset = Math.round((y - getHeight() / 2f) / itemHeight()) * itemHeight();
                    clampOffset();
                }
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    private void clampOffset() {
        if (!cyclic) {
            float itemHeight = itemHeight();
            float min = -selectedItem * itemHeight;
            float max = (count() - 1 - selectedItem) * itemHeight;
            offset = Math.max(min, Math.min(max, offset));
        }
    }

    /** snaps to the nearest row and tells the listener when the selection changed */
    private void settle() {
        int n = count();
        int index = selectedItem + Math.round(offset / itemHeight());
        index = cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
        offset = 0;
        boolean changed = index != selectedItem;
        selectedItem = index;
        invalidate();
        if (changed && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }
}
