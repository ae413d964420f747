/*
 * Turns an ImageView into a press-and-hold button that swaps between a normal and a pressed image
 * read from XML attributes. A touch down shows the pressed image, tells the listener through
 * onButtonFirst and starts a CountDownTimer lasting maxTime. If the finger is still down when the
 * timer ends, the listener gets onButtonClick. Releasing or cancelling sooner restores the normal
 * image and stops the timer. The listener must be set before the first touch, because every
 * callback is invoked on it directly.
 */
package com.renvadex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.renvadex.main.R;
import com.renvadex.utils.LogcatUtils;

import java.util.Date;

@SuppressLint("AppCompatCustomView")
public class ButtonImageView extends ImageView {
    /**
     * Time of the last touch down in milliseconds; mtime holds how long the touch lasted when it
     * ended.
     */
    private long firstTime;
    private long secondTime;
    private long mtime;
    private Context mContext;
    private ButtonImageView mButtonImageView;
    /**
     * Timer for the current press, replaced on each touch down and cancelled on early release or
     * detach.
     */
    private CountDownTimer mTime;
    /**
     * Hold time in milliseconds needed before onButtonClick fires; defaults to 2000.
     */
    private long maxTime;
    private long minTime;
    private int imgPressed;
    private int imgNormal;
    /**
     * True only between a touch down and the matching up or cancel, so the timer's finish can tell
     * whether the finger is still down.
     */
    private boolean clickdown = false;
    private boolean first = true;
    /**
     * When true, the next timer tick clears it, restores the normal image and cancels the timer,
     * so onFinish does not run.
     */
    private boolean openClick = false;
    private boolean taskSucceed = false;

    Vibrator mVibrator;

    private onButtonClickListener mButtonClickListener;

    public interface onButtonClickListener {
        void onButtonClick(View view);

        void onButtonLongClick(View view);

        void onButtonFirst(View view);
    }


    public ButtonImageView(Context context) {
        super(context);
        mContext = context;
        mButtonImageView = this;
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public ButtonImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mButtonImageView = this;
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        getAttrs(context, attrs);
    }

    public ButtonImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mButtonImageView = this;
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        getAttrs(context, attrs);
    }

    /**
     * Reads attributes by position in ButtonImageViewAttr: max time, min time, pressed image,
     * normal image. Resource ids default to 0 when unset. The normal image is shown at once, and
     * the TypedArray is recycled after reading.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ButtonImageViewAttr);
        maxTime = ta.getInteger(0, 2000);
        minTime = ta.getInteger(1, 0);
        imgPressed = ta.getResourceId(2, 0);
        imgNormal = ta.getResourceId(3, 0);
        setImageResource(imgNormal);
        ta.recycle();
    }



    /**
     * Always returns true, so the view keeps receiving the rest of the gesture. The standard View
     * click handling in super is never run.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            LogcatUtils.i("L-WL", "onTouchEvent: down_time-----> " + new Date(System.currentTimeMillis()).getTime());

            LogcatUtils.i("L-WL", "onTouchEvent: 按下");

            setImageResource(imgPressed);

            clickdown = true;
            firstTime = new Date(System.currentTimeMillis()).getTime();
            mButtonClickListener.onButtonFirst(mButtonImageView);
            // Fires the click once the button has been held for maxTime
            mTime = new CountDownTimer(maxTime, 10) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Checked every 10ms while the timer runs.
                    if (openClick) {
                        openClick = false;
                        setImageResource(imgNormal);
                        LogcatUtils.d("L-WL", "onTick: millisUntilFinished-----> "+millisUntilFinished);

                        cancel();
                    }

                }

                @Override
                public void onFinish() {
                    LogcatUtils.d("L-WL", "onFinish: ");
                    // Fires only if no up or cancel has cleared clickdown; the pressed image then
                    // stays in place after release.
                    if (clickdown) {
                        mButtonClickListener.onButtonClick(mButtonImageView);
                        setImageResource(imgPressed);

                    }
                    first = true;
                }
            };
            mTime.start();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            LogcatUtils.i("L-WL", "onTouchEvent: up_time-----> " + new Date(System.currentTimeMillis()).getTime());

            LogcatUtils.i("L-WL", "onTouchEvent: 弹起");

            clickdown = false;
            // Example: with maxTime 2000, a release after 800ms gives 800 < 2000, so the normal
            // image returns and the timer is cancelled. A hold of 2000ms or more skips this, after
            // onButtonClick has already fired.
            mtime = new Date(System.currentTimeMillis()).getTime() - firstTime;
            if (mtime < maxTime) {
                setImageResource(imgNormal);
                mTime.cancel();
            }
        }
        return true;
    }

    /**
     * Clears the press state and cancels any running timer, so onButtonClick cannot fire after the
     * view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        clickdown = false;
        if (mTime != null) {
            mTime.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setButtonClickListener(onButtonClickListener buttonClickListener) {
        this.mButtonClickListener = buttonClickListener;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;

    }

    public int getImgPressed() {
        return imgPressed;
    }

    public void setImgPressed(int imgPressed) {
        this.imgPressed = imgPressed;

    }

    public int getImgNormal() {
        return imgNormal;
    }

    public void setImgNormal(int imgNormal) {
        this.imgNormal = imgNormal;
    }


    public boolean isTaskSucceed() {
        return taskSucceed;
    }

    public void setTaskSucceed(boolean taskSucceed) {
        this.taskSucceed = taskSucceed;
    }
}
