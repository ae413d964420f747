package com.renvadex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * A GridView whose items can be reordered by dragging: a long press on an item lifts it (a copy
 * follows the finger while the item's own cell stays empty), and each time the finger comes over
 * another item the listener is told to move the dragged item from its position to that one. The
 * listener reorders the adapter's data and calls notifyDataSetChanged.
 */
public class DragGridView extends GridView {

    public interface OnChanageListener {
        /** the item at position from is to be moved to position to (the items between shift by one) */
        void onChange(int from, int to);
    }

    private OnChanageListener onChangeListener;

    private final int touchSlop;
    private final long longPressTimeout;
    private final Paint dragPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private int downX, downY, touchX, touchY;
    private int downPosition = INVALID_POSITION;
    /** the adapter position the dragged item has now, or INVALID_POSITION when not dragging */
    private int dragPosition = INVALID_POSITION;
    private Bitmap dragBitmap;
    private int offsetX, offsetY;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        dragPaint.setAlpha(200);
    }

    public void setOnChangeListener(OnChanageListener listener) {
        onChangeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchX = x;
                downY = touchY = y;
                downPosition = pointToPosition(x, y);
                if (downPosition != INVALID_POSITION) {
                    postDelayed(startDrag, longPressTimeout);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = x;
                touchY = y;
                if (dragPosition != INVALID_POSITION) {
                    moveDrag(x, y);
                    return true;
                }
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    removeCallbacks(startDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                if (dragPosition != INVALID_POSITION) {
                    stopDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag() {
        View item = getChildAt(downPosition - getFirstVisiblePosition());
        if (item == null || item.getWidth() <= 0 || item.getHeight() <= 0) {
            return;
        }
        // the grid's own handling of this gesture (click, scroll) ends here
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, touchX, touchY, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        item.setPressed(false);
        dragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(dragBitmap));
        offsetX = downX - item.getLeft();
        offsetY = downY - item.getTop();
        dragPosition = downPosition;
        updateChildVisibility();
        invalidate();
    }

    private void moveDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position != INVALID_POSITION && position != dragPosition) {
            int from = dragPosition;
            dragPosition = position;
            if (onChangeListener != null) {
                onChangeListener.onChange(from, position);
            }
            updateChildVisibility();
        }
        invalidate();
    }

    private void stopDrag() {
        dragPosition = INVALID_POSITION;
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        updateChildVisibility();
        invalidate();
    }

    /** every cell is shown except the one where the dragged item now is */
    private void updateChildVisibility() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(first + i == dragPosition ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // the adapter rebinds the cells after each move: hide the dragged item's new cell
        updateChildVisibility();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, dragPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(startDrag);
        if (dragPosition != INVALID_POSITION) {
            stopDrag();
        }
        super.onDetachedFromWindow();
    }
}
