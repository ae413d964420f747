/*
 * Draws a dial for picking a share duration and turns the touched angle into minutes. onMeasure
 * records the view centre, and onTouchEvent turns a touch into a clockwise angle from the top with
 * getJD and stores it in jd. onDraw then renders the ring, 40 ticks, eight labels, the pointer
 * bitmap and a centre time string. That string comes from getTime, which maps jd to minutes
 * through getMin and passes the whole minutes to the registered callback on every draw.
 */
package com.renvadex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crjzk.main.R;
import com.renvadex.info.DeviceInfo;

/**
 * 选择分享时长的圆形刻度View
 */
public class ShareTimeView extends View {

    private Context context;
    private Paint mPaintLine, mPaintCircle, mPaintText, mPaintSec, mPaintText2;
    private String name;
    /**
     * View centre, set in onMeasure and used for the touch angle maths.
     */
    private double yxx, yxy;
    private double cx, cy;
    /**
     * Pointer angle in degrees, clockwise from the top. The start value of 90 shows one hour.
     */
    private double jd = 90;

    public final static int NEED_INVALIDATE = 0x23;
    private int width, height;
    /**
     * 45-degree segment index, (int)(jd / 45). The start value of 2 matches jd = 90.
     */
    private int dw = 2;
    PointF iconPoint;

    float viewRadius;
    float iconRadius;
    private Paint mBitmapPaint;
    private Bitmap iconBitMap;
    /**
     * There is one label per 45 degrees, starting at the top, and each equals getMin at its angle.
     * For example, index 3 sits at 135 degrees: 60 + 45 * 120 / 90 = 120 minutes, shown as 2小时.
     */
    String[] textArray = new String[] {"3天", "30分钟", "1小时", "2小时", "3小时", "6小时", "12小时", "1天"};

    private ShareTimeCallBack mShareTimeCallBack;

    // 每秒重绘一次
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When a NEED_INVALIDATE message arrives, the view redraws and reposts the same
            // message one second later, so the loop keeps going once started.
            switch (msg.what) {
                case NEED_INVALIDATE:
                    invalidate();
                    handler.sendEmptyMessageDelayed(NEED_INVALIDATE, 1000);
                    break;
            }
        }
    };

    public ShareTimeView(Context context) {
        this(context, null);
    }

    /**
     * 设置时间监听
     */
    public interface ShareTimeCallBack {
        void shareTimeCallBack(int time);
    }

    public ShareTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaintLine = new Paint();
        mPaintLine.setColor(Color.WHITE);
        mPaintLine.setStrokeWidth(6);

        mPaintCircle = new Paint();
        mPaintCircle.setColor(context.getResources().getColor(R.color.txt_blue));
        mPaintCircle.setStrokeWidth(30);
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStyle(Paint.Style.STROKE);

        mPaintText = new Paint();
        mPaintText.setColor(Color.WHITE);
        mPaintText.setStrokeWidth(10);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setTextSize(40);

        mPaintText2 = new Paint();
        mPaintText2.setColor(Color.WHITE);
        mPaintText2.setStrokeWidth(30);
        mPaintText2.setTextAlign(Paint.Align.CENTER);
        mPaintText2.setTextSize(60);

        mPaintSec = new Paint();
        mPaintSec.setStrokeWidth(10);
        mPaintSec.setColor(Color.YELLOW);

        initBitmap();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        yxx = width / 2;
        yxy = height / 2;
        setMeasuredDimension(width, height);
    }

    /**
     * 初始化图片信息
     */
    private void initBitmap() {

        // 获取旋转指针
        iconBitMap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_slider);
        iconRadius = iconBitMap.getWidth() / 2;

        mBitmapPaint = new Paint();
        iconPoint = new PointF();
        iconPoint.x = iconRadius;
        iconPoint.y = iconRadius;
    }

    public void setShareTimeCallBack(ShareTimeCallBack shareTimeCallBack) {
        mShareTimeCallBack = shareTimeCallBack;
    }

    // 根据角度计算分钟数
    private double getMin() {
        // The mapping is piecewise linear. 0–90 degrees covers 0–60 minutes and 90–180 covers
        // 60–180. After that, each 45-degree span covers a doubling range: 180–360, 360–720,
        // 720–1440 and 1440–4320. For example, jd = 300 gives 720 + 30 * 720 / 45 = 1200 minutes.
        double total = 0;
        if (jd <= 90) {
            total = (jd * 60 / 90);
        } else if (jd > 90 && jd <= 180) {
            total = (60 + ((jd - 90) * 120 / 90));
        } else if (jd > 180 && jd <= 225) {
            total = (180 + ((jd - 180) * 180 / 45));
        } else if (jd > 225 && jd <= 270) {
            total = (360 + ((jd - 225) * 360 / 45));
        } else if (jd > 270 && jd <= 315) {
            total = (720 + ((jd - 270) * 720 / 45));
        } else if (jd > 315 && jd <= 360) {
            total = (1440 + ((jd - 315) * 2880 / 45));
        }
        return total;
    }

    private String getTime() {
        // Hours do not wrap at 24, so 360 degrees gives 4320 minutes and "72:00:00", and seconds
        // are always "00". Because onDraw calls this on every redraw, the callback gets repeated
        // values, not only changes.
        double totalMin = getMin();
        int h = (int) (totalMin / 60);
        int min = (int) (totalMin % 60);
        if (mShareTimeCallBack != null) {
            mShareTimeCallBack.shareTimeCallBack((int) totalMin);
        }
        return (h < 10 ? "0" + h : h + "") + ":" + (min < 10 ? "0" + min : min + "") + ":" + "00";
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画圈，每度9的绘制
        int circleRadius = (int) DeviceInfo.SCREEN_WIDTH / 4;

        int offWidth = width / 2;
        int offHeight = height / 2;
        canvas.drawCircle(offWidth, offHeight, circleRadius, mPaintCircle);

        mPaintText2.setColor(context.getResources().getColor(R.color.txt_blue));
        canvas.drawText(getTime() + "", offWidth, offHeight, mPaintText2);
        // 40 ticks of 9 degrees each fill the circle. Every fifth tick (0, 5, ... 35) also draws
        // the label textArray[i / 5].
        for (int i = 0; i < 40; i++) {

            canvas.save();
            // 顺时针旋转
            canvas.rotate(i * 9, offWidth, offHeight);
            // 边缘的刻度选择颜色
            if (i >= dw * 5 || i < jd / 9) {
                mPaintLine.setColor(context.getResources().getColor(R.color.txt_blue));
                if (i < jd / 9) {
                    mPaintLine.setColor(context.getResources().getColor(R.color.txt_red));
                }
            } else {
                mPaintLine.setColor(context.getResources().getColor(R.color.txt_red));
            }
            // 画线，与边缘的线的颜色也不一样
            canvas.drawLine(offWidth, offHeight - circleRadius + 30, offWidth, offHeight - circleRadius + 50, mPaintLine);
            // 每画5单位，画一次字
            if (i % 5 == 0) {

                if (i / 5 == 0 || i / 5 > dw) {
                    mPaintText.setColor(context.getResources().getColor(R.color.txt_blue));
                } else {
                    mPaintText.setColor(context.getResources().getColor(R.color.txt_blue));
                }
                canvas.drawText(textArray[i / 5], offWidth, offHeight - circleRadius - 50, mPaintText);

            }
            canvas.restore();
        }

        float secDegree = (float) jd;
        canvas.save();
        canvas.rotate(secDegree, offWidth, offHeight);
        // The bitmap is centred on the top of the ring, and the rotation by jd carries it round to
        // the pointer angle.
        canvas.drawBitmap(iconBitMap, offWidth - iconRadius, offHeight - circleRadius - iconRadius, mBitmapPaint);
        canvas.restore();
    }

    public boolean onTouchEvent(MotionEvent event) {
        cx = event.getX();
        cy = event.getY();
        double angle = getJD(cx, cy);
        // acos yields NaN for a touch exactly at the centre, because the distance in getJD's
        // divisor is 0, so such a touch leaves the dial unchanged.
        if (Double.isNaN(angle)) {
            return true;
        }
        jd = angle;
        // acos only gives 0–180, so touches at or left of the centre are mirrored to 360 - angle.
        // For example, a touch straight left gives 90, which is stored as 270.
        if (cx <= yxx) {
            jd = 180 - jd + 180;
        }
        // When the result is exactly 360, jd is still stored, but dw is not updated and no redraw
        // is requested.
        if (!(jd >= 360)) {
            dw = (int) (jd / 45);
            invalidate();
        }
        return true;
    }

    /**
     * ax., ay 点击的x y 值 bx，by 对方的x y 值 sqrtFlag为1时返回距离，否则返回距离的平方
     */
    private double getJL(double ax, double ay, double bx, double by, int sqrtFlag) {
        return sqrtFlag == 1 ? Math.sqrt((ax - bx) * (ax - bx) + (ay - by) * (ay - by)) : (ax - bx) * (ax - bx) + (ay - by) * (ay - by);
    }

    // 用余弦定理计算点击点相对圆心正上方的夹角（角度）
    private double getJD(double ax, double ay) {
        // Uses the law of cosines on the triangle of touch point A, centre O and point B 200 px
        // above O: cos O = (AO² + OB² - AB²) / (2 * AO * OB). For a touch 100 px right of O, 10000
        // + 40000 - 50000 = 0, so the angle is 90 degrees.
        double dy = 200;
        return Math.acos((getJL(ax, ay, yxx, yxy, 2) + dy * dy - getJL(ax, ay, yxx, yxy - dy, 2))
                / (getJL(ax, ay, yxx, yxy, 1) * 2 * dy)) * 180 / Math.PI;
    }
}
