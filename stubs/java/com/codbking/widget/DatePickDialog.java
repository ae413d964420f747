/*
 * Stand-in for DatePickDialog of the codbking date-picker library (com.codbking.widget), which no registry reached
 * here serves. A dialog built in code: a title, the picked date written with the message format, one NumberPicker
 * each for year (now +/- the year limit), month, day, hour and minute, starting at the current time, and Cancel
 * and OK buttons. OK passes the picked date (seconds zero) to OnSureLisener and closes the dialog.
 */
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickDialog extends Dialog {
    private int mYearLimit = 10;
    private String mTitle = "";
    private DateType mType = DateType.TYPE_ALL;
    private String mMessageFormat = "yyyy-MM-dd HH:mm";
    private OnChangeLisener mOnChangeLisener;
    private OnSureLisener mOnSureLisener;

    private final Calendar mCalendar = Calendar.getInstance();
    private TextView mMessage;
    private NumberPicker mDayPicker;

    public DatePickDialog(Context context) {
        super(context);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
    }

    /** Years offered: this year minus and plus the limit. */
    public void setYearLimt(int yearLimit) {
        mYearLimit = yearLimit;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(DateType type) {
        mType = type;
    }

    public void setMessageFormat(String messageFormat) {
        mMessageFormat = messageFormat;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        mOnChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        mOnSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(mTitle);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        root.addView(mMessage);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        int year = mCalendar.get(Calendar.YEAR);
        if (mType == DateType.TYPE_ALL) {
            wheels.addView(picker(Calendar.YEAR, year - mYearLimit, year + mYearLimit));
            wheels.addView(picker(Calendar.MONTH, 1, 12));
            mDayPicker = picker(Calendar.DAY_OF_MONTH, 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            wheels.addView(mDayPicker);
            wheels.addView(picker(Calendar.HOUR_OF_DAY, 0, 23));
            wheels.addView(picker(Calendar.MINUTE, 0, 59));
        }
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnSureLisener != null) {
                    mOnSureLisener.onSure(mCalendar.getTime());
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        showMessage();
    }

    /** A wheel for one Calendar field; months are shown 1..12. */
    private NumberPicker picker(final int field, int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(mCalendar.get(field) + (field == Calendar.MONTH ? 1 : 0));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
            }
        });
        picker.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void set(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // keep the day inside the new month (31 January -> February keeps 28 or 29)
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mCalendar.set(field, value);
            int max = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, max));
            if (mDayPicker != null) {
                mDayPicker.setMaxValue(max);
                mDayPicker.setValue(mCalendar.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            mCalendar.set(field, value);
        }
        showMessage();
        if (mOnChangeLisener != null) {
            mOnChangeLisener.onChanged(mCalendar.getTime());
        }
    }

    private void showMessage() {
        if (mMessage != null) {
            mMessage.setText(new SimpleDateFormat(mMessageFormat, Locale.getDefault()).format(mCalendar.getTime()));
        }
    }
}
