/*
 * Shows a string as a row of separately boxed characters. setText clears the row and adds one
 * TextView per char, each with a background colour, white text and small dp spacing.
 */
package com.renvadex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.utils.VerifyUtils;

/**
 * 显示文字的LinearLayout
 */
public class ShowLinearLayout extends LinearLayout {

    private Context mContext;

    public ShowLinearLayout(Context context) {
        this(context, null);
    }

    public ShowLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {

    }

    /**
     * 显示输入的文字
     */
    public void setText(String content, int color) {
        // Input that VerifyUtils.isNull rejects is shown as "---", which appears as three boxes.
        if (VerifyUtils.isNull(content)) {
            content = "---";
        }
        // Clearing first makes each call replace the previous text instead of appending to it.
        this.removeAllViews();
        char[] chars = content.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            TextView tv = new TextView(mContext);
            // color is a colour resource id resolved through getColor, not an ARGB value.
            tv.setBackgroundColor(getResources().getColor(color));
            tv.setTextColor(getResources().getColor(R.color.txt_white));
            tv.setText(String.valueOf(chars[i]));
            // Uses 4 dp horizontal padding and 2 dp side margins, converted to px by dpToPx for
            // the current display density.
            int padding = (int) dpToPx(4);
            int margin = (int) dpToPx(2);
            tv.setPadding(padding, 0, padding, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            tv.setLayoutParams(params);
            addView(tv);
        }

    }


    // 像素转化
    private float dpToPx(float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
        return px;
    }
}
