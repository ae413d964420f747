package com.renvadex.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * A NumberPicker with the app's look: dark value text ({@link #setNumberPicker}) and a light
 * selection divider ({@link #setNumberPickerDividerColor}).
 */
public class DIYNumberPicker extends NumberPicker {

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int DIVIDER_COLOR = 0xFFDDDDDD;

    public DIYNumberPicker(Context context) {
        super(context);
    }

    public DIYNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DIYNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Gives the value text of the picker (this one when null) the app's text colour. */
    public void setNumberPicker(NumberPicker picker) {
        NumberPicker target = picker == null ? this : picker;
        for (int i = 0; i < target.getChildCount(); i++) {
            View child = target.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(TEXT_COLOR);
            }
        }
        if (Build.VERSION.SDK_INT >= 29) {
            target.setTextColor(TEXT_COLOR);
        } else {
            Object paint = readField(target, "mSelectorWheelPaint");
            if (paint instanceof Paint) {
                ((Paint) paint).setColor(TEXT_COLOR);
            }
        }
        target.invalidate();
    }

    /** Draws the selection divider lines of the picker in the app's divider colour. */
    public void setNumberPickerDividerColor(NumberPicker picker) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(DIVIDER_COLOR));
            picker.invalidate();
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            // this platform keeps the divider elsewhere: the default one stays
        }
    }

    private static Object readField(NumberPicker picker, String name) {
        try {
            Field field = NumberPicker.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(picker);
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            return null;
        }
    }
}
