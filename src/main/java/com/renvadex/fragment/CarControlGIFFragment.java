/*
 * Shows the car picture on the remote-control screen and animates it, with a prompt sound, for
 * each control command received as an EventCarControlGifBean. Downloaded images for the current
 * car series sit under FileUtils.DIR_GIF in a folder named by the series id, each file named by
 * that id plus a suffix. They are used only when haveGif is set and the stored OBD type contains
 * "Y-OBD"; otherwise bundled resources are shown. haveGif is set at view creation when all nine
 * files exist, and later by onGifDownEvent and onHasGifEvent, which also rebuild the file paths.
 * The EventBus subscription lasts from onCreateView to onDestroyView, and the subscribers run on
 * the main thread so they can touch mGiv.
 */
package com.renvadex.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crjzk.main.R;
import com.renvadex.base.BaseFragment;
import com.renvadex.bean.CarIdBean;
import com.renvadex.bean.eventbus.EventCarControlGifBean;
import com.renvadex.bean.eventbus.EventGifDownBean;
import com.renvadex.bean.eventbus.EventHasGifBean;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.FileUtils;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.LogcatUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarControlGIFFragment extends BaseFragment {
    private final String TAG = "CarControlGIFFragment";
    private View mFragment;
    private ImageView mGiv;
    /**
     * The single prompt-sound player; it is null when nothing is playing, which is how play tells
     * whether a sound is still running.
     */
    private MediaPlayer mClose;

    /**
     * Example: with carSeriesId "12" the base is DIR_GIF/12/12 and the unlock animation is
     * DIR_GIF/12/12_unlock.gif; the series id is read once here, when the fragment object is
     * built.
     */
    private String fileDir = FileUtils.DIR_GIF + File.separator + SPAccounts.getString("carSeriesId", "") + File.separator + SPAccounts.getString("carSeriesId", "");
    private File mNormalFile = new File(fileDir + "_carOne.png");  //正常显示
    private File mStartCarFile=new File(fileDir+"_startStop.gif"); //点击启动静止
    private File mUnlockFile = new File(fileDir + "_unlock.gif");  //点击开锁
    private File mLockFile = new File(fileDir + "_lock.gif");  //点击锁车
    private File mOpenWinFile = new File(fileDir + "_openWin.gif");  //点击开窗
    private File mCloseWinFile = new File(fileDir + "_closeWin.gif");  //点击关窗
    private File mFindCarFile = new File(fileDir + "_findCar.gif");  //点击寻找车辆
    private File mOpenTrunkFile = new File(fileDir + "_openTrunk.gif");  //点击开启后备箱
    private File mStartCarSuccFile = new File(fileDir + "_carTwo.png");  //启动车成功之后及后续的状态


    /**
     * Chooses between downloaded and bundled images in onUpdateGifEvent; once set, it is not
     * checked against the disk again.
     */
    private boolean haveGif=false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragment = inflater.inflate(R.layout.fragment_car_control_gif, container, false);
        mGiv = (ImageView) mFragment.findViewById(R.id.giv_img);
        // Registered here and unregistered in onDestroyView, so events only arrive while mGiv
        // exists.
        EventBus.getDefault().register(this);

        // The bundled picture goes in first, so the view is never blank when the downloaded files
        // are missing or the OBD type does not match.
        mGiv.setImageResource(R.mipmap.car_control);

        // All nine files must exist; a single missing file leaves haveGif false, and every state
        // then falls back to bundled images.
        if (mNormalFile.exists()&&mStartCarFile.exists()&&mUnlockFile.exists()&&mLockFile.exists()&&mOpenWinFile.exists()
                &&mCloseWinFile.exists()&&mFindCarFile.exists()&&mOpenTrunkFile.exists()&&mStartCarSuccFile.exists()){
            haveGif=true;
            String type = SPAccounts.getString("obdType", "");
            // haveGif is set even when the type does not match, but each event checks the type
            // again before using the files.
            if (!TextUtils.isEmpty(type)&&type.contains("Y-OBD")) {
                Glide.with(getActivity()).load(mNormalFile).into(mGiv);
            }
            LogUtils.showResult(TAG,"onCreateView图片存在");
        }else {
            LogUtils.showResult(TAG,"onCreateView图片不存在");
        }



        return mFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is stopped and released together with the view, so no sound outlives the
        // screen.
        EventBus.getDefault().unregister(this);
        if (mClose != null) {
            if (mClose.isPlaying()) {
                mClose.stop();
            }
            mClose.release();
            mClose = null;
        }
    }

    /**
     * 播放提示音
     *
     * @param close
     */
    private void play(int close) {
        try {
            // A request made while a sound is still running is dropped, so sounds never overlap or
            // cut each other off.
            if (mClose != null) return;
            // If create fails and returns null, start throws, the catch leaves mClose null, and
            // the method returns at the null check below.
            mClose = MediaPlayer.create(getContext(), close);
            mClose.start();
        } catch (Exception e) {
            if (mClose != null) {
                if (mClose.isPlaying()) {
                    mClose.stop();
                }
                mClose.release();
                mClose = null;
            }
            e.printStackTrace();
        }

        if (mClose == null) return;
        // Releasing and clearing the player on completion is what lets the next play call start a
        // new sound.
        mClose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    if (mClose != null) {
                        mClose.stop();
                        mClose.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mClose = null;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGifEvent(EventCarControlGifBean bean) {
        LogcatUtils.d("L-WL", "onUpdateGifEvent: bean==> " + bean.getState());
        String type = SPAccounts.getString("obdType", "");

        // The paths are rebuilt on every event, since the car series may have changed since the
        // last event; an empty stored series id keeps the current folder. haveGif is not rechecked here.
        if (!TextUtils.isEmpty(SPAccounts.getString("carSeriesId", ""))) fileDir = FileUtils.DIR_GIF + File.separator + SPAccounts.getString("carSeriesId", "") + File.separator + SPAccounts.getString("carSeriesId", "");
        mNormalFile = new File(fileDir + "_carOne.png");  //正常显示
        mStartCarFile = new File(fileDir + "_startStop.gif"); //点击启动静止
        mUnlockFile = new File(fileDir + "_unlock.gif");  //点击开锁
        mLockFile = new File(fileDir + "_lock.gif");  //点击锁车
        mOpenWinFile = new File(fileDir + "_openWin.gif");  //点击开窗
        mCloseWinFile = new File(fileDir + "_closeWin.gif");  //点击关窗
        mFindCarFile = new File(fileDir + "_findCar.gif");  //点击寻找车辆
        mOpenTrunkFile = new File(fileDir + "_openTrunk.gif");  //点击开启后备箱
        mStartCarSuccFile = new File(fileDir + "_carTwo.png");  //启动车成功之后及后续的状态
        // States 0 and 9 show still pictures, 1 runs the start sequence, and 3 to 8 each show one
        // animation and play a sound; 2 and any other value do nothing.
        switch (bean.getState()) {
            case 0:
                //默认静止
                if (haveGif&&!TextUtils.isEmpty(type)&&type.contains("Y-OBD")) {
                    LogUtils.showResult(TAG,"onUpdateGifEvent图片存在");
                    // The downloaded PNG is set straight from its path rather than through Glide.
                    mGiv.setImageURI(Uri.parse(mNormalFile.getPath()));
                } else {
                    mGiv.setImageResource(R.mipmap.car_control);
                    LogUtils.showResult(TAG,"onUpdateGifEvent图片不存在");
                }
                break;
            case 1:
                //先显示默认图，1秒后显示启动成功图，3秒后恢复默认图
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EventBus.getDefault().post(new EventCarControlGifBean(0));
                            Thread.sleep(1000);
                            EventBus.getDefault().post(new EventCarControlGifBean(9));
                            Thread.sleep(3000);
                            EventBus.getDefault().post(new EventCarControlGifBean(0));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                play(R.raw.start);
                break;
            case 3:
                //打开后备箱
                if (haveGif&&!TextUtils.isEmpty(type)&&type.contains("Y-OBD")) {
                    // asGif decodes the file as an animation, SOURCE caches the original bytes,
                    // and the bundled car picture shows until loading ends.
                    Glide.with(getActivity()).load(mOpenTrunkFile).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.car_control).into(mGiv);
                } else {
                    // Without usable downloaded files, the bundled animation for this command is
                    // shown instead.
                    Glide.with(getActivity()).load(R.drawable.ic_car_control3).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.car_control).into(mGiv);
                }

                play(R.raw.success);
                break;
            case 4:
                //寻找爱车
                if (haveGif&&!TextUtils.isEmpty(type)&&type.contains("Y-OBD")) {
                    Glide.with(getActivity()).load(mFindCarFile).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.car_control).into(mGiv);
                }else{
                    Glide.with(getActivity()).load(R.drawable.ic_car_control1).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.car_control).into(mGiv);
                }

                play(R.raw.success);
                break;
            case 5:
                //解锁车辆
                if (haveGif&&!TextUtils.isEmpty(type)&&type.contains("Y-OBD")) {
                    Glide.with(getActivity()).load(mUnlockFile).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.car_control).into(mGiv);
                    LogcatUtils.d("L-WL", "onUpdateGifEvent: Glide");
                }else {
                    LogcatUtils.d("L-WL", "onUpdateGifEvent: glide");
                    Glide.with(getActivity()).load(R.drawable.ic_car_control2).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.car_control).into(mGiv);
                }

                play(R.raw.unblanking);
                break;
            case 6:
                //锁车
                if (haveGif&&!TextUtils.isEmpty(type)&&type.contains("Y-OBD")) {
                    Glide.with(getActivity()).load(mLockFile).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.car_control).into(mGiv);
                }else {
                    Glide.with(getActivity()).load(R.drawable.ic_car_control4).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.car_control).into(mGiv);
                }

                play(R.raw.close);
                break;
            case 7:
                //打开车窗
                if (haveGif&&!TextUtils.isEmpty(type)&&type.contains("Y-OBD")) {
                    Glide.with(getActivity()).load(mOpenWinFile).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.car_control).into(mGiv);
                }else {
                    Glide.with(getActivity()).load(R.drawable.ic_car_control5).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.car_control).into(mGiv);
                }

                play(R.raw.success);
                break;
            case 8:
                //关闭车窗
                if (haveGif&&!TextUtils.isEmpty(type)&&type.contains("Y-OBD")) {
                    Glide.with(getActivity()).load(mCloseWinFile).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.car_control).into(mGiv);
                }else {
                    Glide.with(getActivity()).load(R.drawable.ic_car_control6).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.car_control).into(mGiv);
                }

                play(R.raw.success);
                break;
            case 9:
                //成功启动车辆之后静止
                if (haveGif&&!TextUtils.isEmpty(type)&&type.contains("Y-OBD")){
                    // The still picture after a successful start; no sound is played here, because
                    // state 1 already played the start sound.
                    mGiv.setImageURI(Uri.parse(mStartCarSuccFile.getPath()));
                }else {
                    mGiv.setImageResource(R.mipmap.car_control_start);
                }


                break;
            default:
                break;
        }
    }

    /**
     * 下载gif文件的消息传递
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGifDownEvent(EventGifDownBean bean){
        String type = SPAccounts.getString("obdType", "");
        // Only a successful download for a Y-OBD device turns haveGif on; whether the files exist
        // is not checked here.
        if (bean.isDownSucceed()&&!TextUtils.isEmpty(type)&&type.contains("Y-OBD")){
            LogUtils.showResult(TAG,"onGifDownEvent图片存在");
            haveGif=true;
            // Unlike onUpdateGifEvent, the folder is rebuilt here even when the stored series id
            // is empty.
            fileDir = FileUtils.DIR_GIF + File.separator + SPAccounts.getString("carSeriesId", "") + File.separator + SPAccounts.getString("carSeriesId", "");
            mNormalFile = new File(fileDir + "_carOne.png");  //正常显示
            mStartCarFile = new File(fileDir + "_startStop.gif"); //点击启动静止
            mUnlockFile = new File(fileDir + "_unlock.gif");  //点击开锁
            mLockFile = new File(fileDir + "_lock.gif");  //点击锁车
            mOpenWinFile = new File(fileDir + "_openWin.gif");  //点击开窗
            mCloseWinFile = new File(fileDir + "_closeWin.gif");  //点击关窗
            mFindCarFile = new File(fileDir + "_findCar.gif");  //点击寻找车辆
            mOpenTrunkFile = new File(fileDir + "_openTrunk.gif");  //点击开启后备箱
            mStartCarSuccFile = new File(fileDir + "_carTwo.png");  //启动车成功之后及后续的状态
            // The normal downloaded picture replaces the bundled one straight away.
            Glide.with(getActivity()).load(mNormalFile).into(mGiv);
        }else {
            LogUtils.showResult(TAG,"onGifDownEvent图片不存在");
            // A failed download, or another OBD type, turns haveGif off so that later commands use
            // bundled images.
            haveGif=false;
            mGiv.setImageResource(R.mipmap.car_control);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasGifEvent(EventHasGifBean bean){
        // haveGif is turned on here without checking the OBD type or the files; onUpdateGifEvent
        // still checks the type before using them.
        if (bean.isHasGif()){
            haveGif=true;
            // type holds the stored car series id, not an OBD type.
            String type = SPAccounts.getString("carSeriesId", "");
            List<CarIdBean> carIdList= SPSettings.getCarIDList("CarIDList");
            if (carIdList!=null&&carIdList.size()>0){
                for (int i=0;i<carIdList.size();i++){
                    CarIdBean carId = carIdList.get(i);
                    // Only while type is still empty: the first stored car whose carNum equals the
                    // current one and that has a non-empty id supplies it, and later matches are
                    // skipped.
                    if (SPAccounts.getString("carNum", "").equals(carId.getCarNum())&&TextUtils.isEmpty(type)){
                        type = carId.getId();
                    }
                }
            }
            // Same folder layout as the field initialisers, built from the id resolved above.
            fileDir = FileUtils.DIR_GIF + File.separator + type + File.separator + type;
            mNormalFile = new File(fileDir + "_carOne.png");  //正常显示
            mStartCarFile = new File(fileDir + "_startStop.gif"); //点击启动静止
            mUnlockFile = new File(fileDir + "_unlock.gif");  //点击开锁
            mLockFile = new File(fileDir + "_lock.gif");  //点击锁车
            mOpenWinFile = new File(fileDir + "_openWin.gif");  //点击开窗
            mCloseWinFile = new File(fileDir + "_closeWin.gif");  //点击关窗
            mFindCarFile = new File(fileDir + "_findCar.gif");  //点击寻找车辆
            mOpenTrunkFile = new File(fileDir + "_openTrunk.gif");  //点击开启后备箱
            mStartCarSuccFile = new File(fileDir + "_carTwo.png");  //启动车成功之后及后续的状态

            Glide.with(getActivity()).load(mNormalFile).into(mGiv);
        }
    }
}
