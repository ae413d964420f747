/*
 * Wraps the Ximalaya SDK's request object and player manager in one lazily created shared
 * instance. getInstance stores the given context before the first construction, because init reads
 * it. init sets up the request object with the app secret, attaches the two internal listeners to
 * the player, sets up the notification and registers a connect hook that starts list playback. The
 * internal listeners forward every player and ad event to the outer callbacks given through
 * setCallbackListener, and drop events while none are set. The play, pause and skip methods check
 * player state first and report whether they issued a command.
 */
package com.zs.mobile.xmly.widget;

import static com.zs.mobile.xmly.config.XmlyConfig.XMLY_APPSECRET;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.sdkdownloader.XmDownloadManager;
import com.zs.mobile.xmly.XmlyMainActivity;

/**
 * Description: 喜马拉雅对应管理类
 */
public class XmlyManager extends FragmentActivity {

    // 单例
    private static XmlyManager mXmly;
    //喜马拉雅请求类
    private CommonRequest mXimalaya;
    //播放控制
    private XmPlayerManager mPlayerManager;
    //上下文
    private static Context mContext;
    //不崩溃主键
    private static final int noCrashNotifation = 10000;
    //顺序播放以及列表播放当前在列表的位置
    private int mPosition = 0;
    //专辑索引，未赋值
    private int mAlbumIndex = 0;

    //私有构造，通过getInstance获取
    private XmlyManager(){
        // Instance field initialisers, including the two listener objects, run before this
        // constructor body, so init can attach them even though they are declared further down.
        // init runs only from here, so the SDK is set up with the context of the first getInstance
        // call.
        init();
    }

    /**
     * 提供一个获取类事例方法
     *
     * @param context
     * @return
     */
    public static XmlyManager getInstance(Context context) {
        // The application context is stored before the null check, so each call replaces the
        // static field. The constructor needs this order, because init reads mContext.
        mContext = context.getApplicationContext();
        if (mXmly == null) {
            mXmly = new XmlyManager();
        }
        return mXmly;
    }

    /**
     * 初始化数据
     */
    private void init() {
        //如果喜马拉雅请求类为空，或者播放管理为空
        if (mXimalaya == null || mPlayerManager == null) {
            //实例喜马拉雅请求类
            mXimalaya = CommonRequest.getInstanse();
            //初始化喜马拉雅请求
            mXimalaya.init(mContext, XMLY_APPSECRET);

            // The listeners are attached once here, but their bodies read the outer callbacks at
            // event time, so setCallbackListener may be called later.
            mPlayerManager = XmPlayerManager.getInstance(mContext);
            //设置监听
            mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
            //添加广告监听
            mPlayerManager.addAdsStatusListener(mAdsListener);
            //状态栏控制
            XmNotificationCreater.getInstanse(mContext).initNotification(mContext.getApplicationContext(), XmlyMainActivity.class);

            // These player calls wait for the connect callback instead of running straight after
            // setup, so they run only once the player reports its connection, on whatever play
            // list it then holds.
            mPlayerManager.setOnConnectedListerner(new XmPlayerManager.IConnectListener() {
                @Override
                public void onConnected() {
                    // 设置每页获取数据条数
                    mXimalaya.setDefaultPagesize(50);
                    // 设置播放器模式: 列表顺序播放
                    mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
                    // 开始播放
                    mPlayerManager.play();
                }

            });
            // 设置下载管理的公共业务处理器
            XmPlayerManager.getInstance(mContext).setCommonBusinessHandle(XmDownloadManager.getInstance());

        }
    }

    //用于对外返回的监听接口
    private IMyPlayerStatusListener iMyPlayerStatusListener;
    private IMyXmAdsStatusListener iMyXmAdsStatusListener;


    /**
     * Replaces both outer callbacks at once, since only one pair is kept. Passing null for either
     * silences that group of events, and a later caller overwrites an earlier one.
     */
    public void setCallbackListener(IMyPlayerStatusListener iMyPlayerStatusListener,
                                    IMyXmAdsStatusListener iMyXmAdsStatusListener){
        this.iMyPlayerStatusListener = iMyPlayerStatusListener;
        this.iMyXmAdsStatusListener = iMyXmAdsStatusListener;
    }

    /**
     * 播放管理监听
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        // Each callback below forwards its arguments unchanged to the outer listener when one is
        // set; events that arrive before setCallbackListener are dropped, not queued.
        @Override
        public void onPlayStart() {
            if (iMyPlayerStatusListener != null){
                iMyPlayerStatusListener.onPlayStart();
            }
        }

        @Override
        public void onPlayPause() {
            if (iMyPlayerStatusListener != null){
                iMyPlayerStatusListener.onPlayPause();
            }
        }

        @Override
        public void onPlayStop() {
            if (iMyPlayerStatusListener != null){
                iMyPlayerStatusListener.onPlayStop();
            }
        }

        @Override
        public void onSoundPlayComplete() {
            if (iMyPlayerStatusListener != null){
                iMyPlayerStatusListener.onSoundPlayComplete();
            }
        }

        @Override
        public void onSoundPrepared() {
            if (iMyPlayerStatusListener != null){
                iMyPlayerStatusListener.onSoundPrepared();
            }
        }

        @Override
        public void onSoundSwitch(PlayableModel laModel, PlayableModel curModel) {
            if (iMyPlayerStatusListener != null){
                iMyPlayerStatusListener.onSoundSwitch(laModel,curModel);
            }
        }

        @Override
        public void onBufferingStart() {
            if (iMyPlayerStatusListener != null){
                iMyPlayerStatusListener.onBufferingStart();
            }
        }

        @Override
        public void onBufferingStop() {
            if (iMyPlayerStatusListener != null){
                iMyPlayerStatusListener.onBufferingStop();
            }
        }

        @Override
        public void onBufferProgress(int position) {
            if (iMyPlayerStatusListener != null){
                iMyPlayerStatusListener.onBufferProgress(position);
            }
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

            if (iMyPlayerStatusListener != null){
                iMyPlayerStatusListener.onPlayProgress(currPos,duration);
            }
        }

        @Override
        public boolean onError(XmPlayerException exception) {

            if (iMyPlayerStatusListener != null){
                iMyPlayerStatusListener.onError(exception);
            }

            // The outer listener's boolean result is ignored, and false is always returned to the
            // player.
            return false;
        }
    };

    /**
     * 播放状态对外回调接口
     */
    public interface IMyPlayerStatusListener {

        /**
         * 音频资源准备完毕
         */
        void onSoundPrepared();

        /**
         * 音频切换了
         */
        void onSoundSwitch(PlayableModel oldModel, PlayableModel newModel);

        /**
         * 播放器停止了
         */
        void onPlayStop();

        /**
         * 播放器开始播放
         */
        void onPlayStart();

        /**
         * 音频播放完毕了
         */
        void onSoundPlayComplete();

        /**
         * 播放器的播放进度改变了
         *
         * @param position 当前播放的位置
         * @param duration 音频总时长
         */
        void onPlayProgress(int position, int duration);

        /**
         * 播放器暂停播放了
         */
        void onPlayPause();

        /**
         * 播放器报错了
         *
         * @param e 播放器的报错
         * @return 返回值未被使用
         */
        boolean onError(XmPlayerException e);

        /**
         * 播放器的缓冲进度回调
         *
         * @param percent 缓冲进度
         */
        void onBufferProgress(int percent);

        /**
         * 播放器开始缓冲音频了
         */
        void onBufferingStart();

        /**
         * 播放器停止缓冲音频了
         */
        void onBufferingStop();
    }

    /**
     * 获取播放管理
     *
     * @return 播放管理
     */
    public XmPlayerManager getPlayManager() {
        // Returns the shared player itself, so callers that use it directly bypass the state
        // checks in play, pause and the skip methods.
        return mPlayerManager;
    }

    //广告监听
    public interface IMyXmAdsStatusListener {

        /**
         * 开始获取广告
         */
        void onStartGetAdsInfo();

        /**
         * 获取到广告
         *
         * @param advertisList
         */
        void onGetAdsInfo(AdvertisList advertisList);

        /**
         * 广告开始缓冲
         */
        void onAdsStartBuffering();

        /**
         * 广告缓冲完成
         */
        void onAdsStopBuffering();

        /**
         * 开始播放广告
         *
         * @param advertis
         * @param position
         */
        void onStartPlayAds(Advertis advertis, int position);

        /**
         * 广告播放完成
         */
        void onCompletePlayAds();

        /**
         * 广告出错
         *
         * @param what
         * @param extra
         */
        void onError(int what, int extra);
    }

    /**
     * Ad events are forwarded the same way as player events, each guarded by a null check on the
     * outer ad callback.
     */
    private IXmAdsStatusListener mAdsListener = new IXmAdsStatusListener() {
        @Override
        public void onStartGetAdsInfo() {
            if (iMyXmAdsStatusListener != null){
                iMyXmAdsStatusListener.onStartGetAdsInfo();
            }
        }

        @Override
        public void onGetAdsInfo(AdvertisList advertisList) {
            if (iMyXmAdsStatusListener != null){
                iMyXmAdsStatusListener.onGetAdsInfo(advertisList);
            }

        }

        @Override
        public void onAdsStartBuffering() {

            if (iMyXmAdsStatusListener != null){
                iMyXmAdsStatusListener.onAdsStartBuffering();
            }
        }

        @Override
        public void onAdsStopBuffering() {

            if (iMyXmAdsStatusListener != null){
                iMyXmAdsStatusListener.onAdsStopBuffering();
            }
        }

        @Override
        public void onStartPlayAds(Advertis advertis, int position) {

            if (iMyXmAdsStatusListener != null){
                iMyXmAdsStatusListener.onStartPlayAds(advertis, position);
            }
        }

        @Override
        public void onCompletePlayAds() {

            if (iMyXmAdsStatusListener != null){
                iMyXmAdsStatusListener.onCompletePlayAds();
            }

        }

        @Override
        public void onError(int what, int extra) {

            if (iMyXmAdsStatusListener != null){
                iMyXmAdsStatusListener.onError(what, extra);
            }
        }
    };

    /**
     * Returns null when the player has no current sound or holds a model that is not a Track, so
     * callers must check the result.
     */
    public Track getCurrPlayTrack(){
        PlayableModel currSound = mPlayerManager.getCurrSound();
        Track mCurrTrack = null;
        if (currSound != null && currSound instanceof Track) {
            Track currTrack = (Track) currSound;
            mCurrTrack = currTrack;
        }
        return mCurrTrack;
    }

    //设置当前播放位置，albumIndex未使用
    public void setTagPosition(int position, int albumIndex){
        // Only mPosition changes, and nothing in this class updates it on track switches, so
        // callers must keep it in step with the player.
        this.mPosition = position;
    }

    /**
     * 返回当前播放的位置
     * @return
     */
    public int getTagPosition(){
        return mPosition;
    }

    /**
     * 返回专辑索引
     * @return
     */
    public int getmAlbumIndex(){
        return mAlbumIndex;
    }

    /**
     * 播放上一个以及播放状态反馈
     * @return
     */
    public boolean playPre() {
        boolean isSuccess = false;
        // Returns false without acting when the player is missing or hasPreSound reports no
        // earlier item.
        if (mPlayerManager != null && mPlayerManager.hasPreSound()) {
            //播放上一条
            mPlayerManager.playPre();
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 播放下一个以及状态反馈
     * @return
     */
    public boolean playNext() {
        boolean isSucess = false;
        // Returns false without acting when the player is missing or hasNextSound reports no later
        // item.
        if (mPlayerManager != null && mPlayerManager.hasNextSound()){
            mPlayerManager.playNext();
            isSucess = true;
        }
        return isSucess;
    }

    /**
     * 暂停
     * @return
     */
    public boolean pause() {
        boolean isSucess = false;
        // Pause is sent only while isPlaying is true, so pausing an idle player returns false. The
        // result says whether a command was sent, not whether the player has paused yet.
        if (mPlayerManager != null && mPlayerManager.isPlaying()){
            mPlayerManager.pause();
            isSucess = true;
        }
        return isSucess;
    }

    /**
     * 播放
     * @return
     */
    public boolean play() {
        boolean isSucess = false;
        // Requires a non-empty play list. With no list loaded, or while the player is already
        // playing, nothing is sent and false is returned.
        if (mPlayerManager != null && mPlayerManager.getPlayList() != null && mPlayerManager.getPlayList().size() > 0){
            if (!mPlayerManager.isPlaying()) {
                mPlayerManager.play();
                isSucess = true;
            }
        }
        return isSucess;
    }
}
