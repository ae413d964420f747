/*
 * Lets the user pick how long to share the car's location, asks the server for a share record,
 * then sends a link to it through WeChat or QQ. ShareTimeView reports a chosen number of minutes.
 * From that, the screen shows the absolute stop time and keeps a day:hour:minute:second duration
 * in mStopTime. The OK button sends mStopTime to sharePosition. The response is parsed in
 * mHttpResultCallBack and posted through mCommonHandler. messageCallBack then builds the share URL
 * from the returned id and picks the share target from the intent's EXTRA_SHARE value.
 */
package com.renvadex.activity.car;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.SharePositionBean;
import com.renvadex.net.HttpApi;
import com.renvadex.net.ThirdPartyApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.ShareTimeView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设置分享的停止时间
 */
public class SetShareTimeActivity extends BaseActivity implements View.OnClickListener {
    private ShareTimeView mShareTimeView;
    private TextView tv_time;
    public static final String EXTRA_SHARE = "share";
    /**
     * Share target read from EXTRA_SHARE: 0 and 1 go to shareToWX with scene 0 or 1, 2 and 3 go to
     * shareToQQ with 0 or 1, and any other value, including the default -1, shares nothing and
     * leaves the screen open.
     */
    private int mShare;
    /**
     * Duration string sent to the server; it stays null until ShareTimeView has called back at
     * least once.
     */
    private String mStopTime;

    private String mTile = "\u4f4d\u7f6e\u5171\u4eab";      //分享标题
    private String mContent = "\u63a5\u4e0b\u6765\u7684\u65f6\u95f4\u91cc\uff0c\u4f60\u80fd\u901a\u8fc7\u8fd9\u91cc\u67e5\u770b\u5230\u8f66\u7684\u5b9e\u65f6\u4f4d\u7f6e\u3002";    //分享内容

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_share_time);

        init();
    }


    private void init() {
        tv_time = (TextView) findViewById(R.id.tv_time);

        mShareTimeView = (ShareTimeView) findViewById(R.id.mShareTimeView);

        findViewById(R.id.bt_ok).setOnClickListener(this);
        mShareTimeView.setShareTimeCallBack(mShareTimeCallBack);
        setTitle("\u8bbe\u7f6e\u5206\u4eab\u65f6\u95f4");
        mShare = getIntent().getIntExtra(EXTRA_SHARE, -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                /**
                 * 分享
                 */
                share();

                break;

            default:
                break;
        }
    }

    private void share() {
        mCommonLoadDialog.show();

        // mHttpResultCallBack receives the reply under what code 10009.
        HttpApi.getInstance().sharePosition(mHttpResultCallBack, mStopTime);
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Runs only for the 10009 message posted by mHttpResultCallBack, whose obj is the parsed
        // SharePositionBean.
        if (msg.what == 10009) {
            SharePositionBean sharePositionBean = (SharePositionBean) msg.obj;

            String url = "https://app.example/android/carh5/carShareLocation/toShowShare?shareId="
                    + sharePositionBean.getId() + "&name=qczk";
            switch (mShare) {
                case 0:
                    ThirdPartyApi.shareToWX(this, 0, mTile, mContent, url);

                    finish();
                    break;
                case 1:
                    ThirdPartyApi.shareToWX(this, 1, mTile, mContent, url);

                    finish();
                    break;
                case 2:
                    ThirdPartyApi.shareToQQ(this, 0, mTile, mContent, url, null);

                    finish();
                    break;
                case 3:
                    ThirdPartyApi.shareToQQ(this, 1, mTile, mContent, url, null);

                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the current time plus closeTimingTime minutes, formatted as yyyy-MM-dd HH:mm:ss in
     * the device's default time zone. This value is only displayed and is not the one sent to the
     * server.
     */
    private String getStopTime(int closeTimingTime) {
        long time = System.currentTimeMillis();

        time = time + closeTimingTime * 60 * 1000;

        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String stopTime = dateFormat.format(date);

        return stopTime;
    }

    private ShareTimeView.ShareTimeCallBack mShareTimeCallBack = new ShareTimeView.ShareTimeCallBack() {
        @Override
        public void shareTimeCallBack(int index) {
            String time = getStopTime(index);
            tv_time.setText("\u505c\u6b62\u65f6\u95f4\uff1a" + time);


            // index is a count of minutes. For index 1500: day = 1500 / 1440 = 1, hour = (1500 %
            // 1440) / 60 = 1, min = 0, so mStopTime becomes "1:1:0:00". Hour and minute are not
            // zero-padded.
            int day = index / (24 * 60);        //算天数
            int hour = (index % (24 * 60)) / 60;    //算小时
            int min = (index % (24 * 60)) % 60;    //算分钟

            mStopTime = day + ":" + hour + ":" + min + ":" + "00";
        }
    };

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int what, String result, int progress) {
            // Responses that fail checkResult are dropped here, so messageCallBack never shares.
            if (checkResult(what, result)) {
                /*
                 *得到SharePositionBean，和shareId，在url字符串里拼成分享所需的URL*/
                switch (what) {
                    case 10009:
                        SharePositionBean sharePositionBean = GsonUtils.jsonToBean(result, SharePositionBean.class);
                        // Hands the bean to mCommonHandler under the same what code that
                        // messageCallBack tests for.
                        mCommonHandler.obtainMessage(what, sharePositionBean).sendToTarget();
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
