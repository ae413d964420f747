/*
 * Draws a vertical strip of index letters and, while the strip is touched, jumps an attached
 * ListView to the matching section and flashes the letter in a toast. onDraw splits the view
 * height evenly among the letters and stores the row height, which touch handling divides the
 * touch position by to find the letter. The ListView must be supplied through setListView and must
 * use a CommonIndexesAdapter whose sections are Strings. Until a list is set, touches do nothing.
 */
package com.renvadex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonIndexesAdapter;
import com.renvadex.base.BaseApplication;
import com.renvadex.utils.ConvertUtils;
import com.renvadex.utils.VerifyUtils;

/**
 * 首字母侧边栏View
 */

public class LetterSidebarView extends View {
    /**
     * The first entry jumps to the top of the list instead of to a section.
     */
    private String[] mLetter = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z","#"};
    private Paint mPaint;
    private float mHeight;
    private ListView mListView;
    private static Toast sToast;

    public LetterSidebarView(Context context) {
        this(context, null);
    }

    public LetterSidebarView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LetterSidebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(ConvertUtils.dpToPx(10.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2;
        // Uses integer division, then stores the result as the row height; for example, 560 px
        // over 28 letters gives 20 px per row.
        mHeight = getHeight() / mLetter.length;
        for (int i = 0; i < mLetter.length; i++) {
            canvas.drawText(mLetter[i], x, mHeight * i + mHeight / 2, mPaint);
        }
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setSelection(event);
                break;
            case MotionEvent.ACTION_MOVE:
                setSelection(event);
                break;
        }
        // Always consumes the event so that move events keep arriving during a drag; lifting the
        // finger does nothing.
        return true;
    }

    private void setSelection(MotionEvent event) {
        if(mListView != null && mListView.getChildCount() != 0) {
            // Uses the row height from the last draw; for example, y = 45 with 20 px rows gives
            // index 2, the letter B.
            int index = (int) (event.getY() / mHeight);
            if (index >= 0 && index < mLetter.length) {
                String letter = mLetter[index];
                show(letter);
                if(!"☆".equals(letter)) {
                    CommonIndexesAdapter adapter = (CommonIndexesAdapter) mListView.getAdapter();
                    String[] letters = (String[]) adapter.getSections();
                    for (int i = 0; i < letters.length; i++) {
                        if (letter.equals(letters[i])) {
                            // Selects the list position equal to the index of the matching
                            // section; if no section matches, the list does not move.
                            mListView.setSelection(i);
                            return;
                        }
                    }
                } else {
                    mListView.setSelection(0);
                }
            }
        }
    }

    public static void show(String content) {
        if (!VerifyUtils.isNull(content)) {
            // One toast is created lazily and reused, so rapid letter changes update its text
            // instead of queueing new toasts.
            if (sToast == null) {
                sToast = Toast.makeText(BaseApplication.getContext(), content, Toast.LENGTH_SHORT);
                View view = View.inflate(BaseApplication.getContext(), R.layout.layout_toast, null);
                sToast.setView(view);
            }
            TextView txt = (TextView) sToast.getView().findViewById(R.id.tv_content);
            txt.setText(content);
            sToast.show();
        }
    }

    public static void Amongshow(String content) {
        if (!VerifyUtils.isNull(content)) {
            Toast mToast = Toast.makeText(BaseApplication.getContext(), content, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }
}
