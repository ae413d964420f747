/*
 * Downloads the control-page theme archive described by the GifLineBean passed in by intent, shows
 * its progress, and then unpacks it. Tapping the download icon starts the request, with this
 * activity as the HTTP callback. Callbacks with code 30038 update the progress bar on the UI
 * thread. An exact 100 sends a handler message, and messageCallBack unzips the archive named after
 * the stored carSeriesId and broadcasts an EventGifDownBean. The pair button leaves for one of two
 * Bluetooth screens, chosen by the stored obdType.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crjzk.main.R;
import com.renvadex.activity.home.BluetoothActivity;
import com.renvadex.activity.home.BluetoothMateActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.GifLineBean;
import com.renvadex.bean.eventbus.EventBleConnectBean;
import com.renvadex.bean.eventbus.EventGifDownBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.FileUtils;
import com.renvadex.utils.LogcatUtils;

import org.greenrobot.eventbus.EventBus;

public class GifDownActivity extends BaseActivity implements OkHttpWrapper.HttpResultCallBack {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_down_succeed)
    TextView mTvDownSucceed;
    @BindView(R.id.pb_down)
    ProgressBar mPbDown;
    /**
     * Filled from the EXTRA_URL extra; the download click reads its URL, so the extra must be
     * present.
     */
    GifLineBean mGifLineBean;
    @BindView(R.id.iv_down_gif)
    ImageView mIvDownGif;
    @BindView(R.id.bt_ble_pair)
    Button mBtBlePair;

    public static final String EXTRA_URL = "EXTRA_URL";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_down);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("控制页主题下载");
        mGifLineBean = (GifLineBean) getIntent().getSerializableExtra(EXTRA_URL);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void httpResultCallBack(final int what, String result, final int progress) {
        // Only callbacks with code 30038 are handled; they carry download progress as a
        // percentage.
        if (what == 30038) {
            LogcatUtils.d("L-WL", "httpResultCallBack: progress===> " + progress);
            // Progress views may only be changed on the UI thread, so each update is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPbDown.setProgress(progress);
                    // Only an exact 100 completes the flow: it swaps the bar for the success text
                    // and hands code 30038 to the handler for unpacking.
                    if (progress == 100) {
                        mPbDown.setVisibility(View.GONE);
                        mTvDownSucceed.setVisibility(View.VISIBLE);
                        mCommonHandler.sendEmptyMessage(what);
                    }
                }
            });

        }
    }

    @OnClick({R.id.iv_back, R.id.iv_down_gif, R.id.bt_ble_pair})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_down_gif:
                int lastIndexOf = mGifLineBean.getDownUrl().lastIndexOf("/");
                // The saved file takes the last path segment of the URL, e.g. a URL ending in
                // "/theme.zip" is saved as PATH_GIF + "theme.zip".
                String fileName = mGifLineBean.getDownUrl().substring(lastIndexOf + 1);
                HttpApi.getInstance().downGifFile(mGifLineBean.getDownUrl(),
                        FileUtils.PATH_GIF + fileName, this);
                // Hiding the icon after the first tap keeps the same download from being started
                // again.
                mIvDownGif.setVisibility(View.GONE);
                mPbDown.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_ble_pair:
                // Devices whose stored obdType contains "NP" go to BluetoothActivity after an
                // EventBleConnectBean with code 1024 is posted; all others go to
                // BluetoothMateActivity with the fixed psd extra.
                if (SPAccounts.getString("obdType", "").contains("NP")) {
                    finish();
                    EventBus.getDefault().post(new EventBleConnectBean(null, null, 1024));
                    startActivity(new Intent(this, BluetoothActivity.class).
                            putExtra("network", "有网络").putExtra("ble_type", "已断开"));
                } else {
                    finish();
                    startActivity(new Intent(this, BluetoothMateActivity.class).
                            putExtra("psd", "OBD-BT-PWD-UD"));
                }
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 30038){
            // The archive is located and extracted by the stored carSeriesId, not by the file name
            // used when downloading, and is extracted into PATH_GIF.
            FileUtils.Unzip(FileUtils.getPathGifFile(SPAccounts.getString("carSeriesId", "")),
                    FileUtils.PATH_GIF, SPAccounts.getString("carSeriesId", ""));
            // Tells subscribers that a theme download has finished and been unpacked.
            EventBus.getDefault().post(new EventGifDownBean(true));
        }
    }
}
