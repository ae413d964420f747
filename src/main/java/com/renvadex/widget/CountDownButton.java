/*
 * Turns a button into a once-per-second countdown that disables and dims it, then restores its
 * label and state when the count reaches zero. Both countdown methods share one Timer field and
 * one remaining count. Each tick writes that count to SPSettings under "countDown", so a button
 * built later resumes from it.
 */
package com.renvadex.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.renvadex.sharedPreferences.SPSettings;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownButton extends AppCompatButton {

    private int mSecond;
    private String mtext;
    private Context mContext;
    /**
     * The running timer; ticks from any earlier, replaced timer compare against it and do nothing.
     */
    private Timer mTimer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // A stored count above 0 restarts the countdown at construction, so a button recreated
        // mid-count continues it.
        int countDown = SPSettings.getInt("countDown", 0);
        if(countDown>0){
            setCountDown(countDown);
        }
    }

    public void setCountDown(int second) {
        mSecond = second;
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            // The label is captured only when no count is running, so a restart mid-count keeps
            // the original text rather than an "N S" value.
            mtext = getText().toString();
        }
        setEnabled(false);
        setText(mSecond + " S");
        setAlpha(0.4f);
        // Each call stops an earlier Timer before starting a new one, and the Timer is
        // cancelled when the count ends.
        final Timer timer = new Timer();
        mTimer = timer;
        // A delay of one second makes the first tick run after a second, so shown values go
        // N, N-1, …; setCountDown(3) re-enables after about three seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimer != timer) {
                            return;
                        }
                        mSecond--;
                        // For setCountDown(3) the stored values are 2, 1 and then 0, and 0 stops
                        // the constructor from resuming.
                        SPSettings.put("countDown",mSecond);
                        if (mSecond < 1) {
                            setEnabled(true);
                            setText(mtext);
                            setAlpha(1f);
                            cancel();
                            timer.cancel();
                            mTimer = null;
                        } else {
                            setText(mSecond + " S");
                        }
                    }
                });
            }
        }, 1000, 1000);
    }
    /**
     * Same countdown as setCountDown, with a prefix before the seconds. It writes the same
     * "countDown" key, so a rebuilt button resumes with the plain "N S" label.
     */
    public void setPsdCountDown(int second) {
        mSecond = second;
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mtext = getText().toString();
        }
        setEnabled(false);
        setText("确定"+mSecond + " S");
        setAlpha(0.4f);
        final Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimer != timer) {
                            return;
                        }
                        mSecond--;
                        SPSettings.put("countDown",mSecond);
                        if (mSecond < 1) {
                            setEnabled(true);
                            setText(mtext);
                            setAlpha(1f);
                            cancel();
                            timer.cancel();
                            mTimer = null;
                        } else {
                            setText("确定"+mSecond + " S");
                        }
                    }
                });
            }
        }, 1000, 1000);
    }
}
