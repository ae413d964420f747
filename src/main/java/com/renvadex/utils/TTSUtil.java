/*
 * Speaks text through the iFlytek SpeechSynthesizer. getInstance stores the application context
 * and creates a synthesizer, and play reapplies engine, voice and user preference settings before
 * each utterance. The synthesizer and context are static and shared by the single TTSUtil
 * instance, so getInstance must run before play. When speech finishes without error, an
 * "endPlayVoice" broadcast goes out through the stored context; errors are only logged.
 */
package com.renvadex.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.renvadex.sharedPreferences.SPSettings;

/**
 * TTS语音合成
 */
public class TTSUtil {
    public static final String PREFER_NAME = "com.iflytek.setting";
    private static TTSUtil instance;
    // 语音合成对象
    private static SpeechSynthesizer mTts;          //合成对象
    private String mEngineType = "cloud";           //在线合成
    // 默认发音人
    private String voicer = "xiaoqi";               //小琪，精品在线合成的声音
    private static Context mContext;

    /**
     * Only logs, and a nonzero init code is not passed to callers. Any failure shows up later as
     * play's own error code.
     */
    private static InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("TTSUtil", "InitListener init() code = " + code);
            if (code != 0) {
                Log.i("TTSUtil", "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * Every call creates a fresh synthesizer and replaces the stored application context, even
     * though the TTSUtil instance itself is created only once.
     */
    public static TTSUtil getInstance(Context context) {
        mContext = context.getApplicationContext();
        mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
        if (instance == null) {
            instance = new TTSUtil();
        }
        return instance;
    }

    public void play(String txt) {
        setParam();
        // A nonzero return means speaking did not start. It is logged, not thrown, so callers see
        // no failure.
        int code = mTts.startSpeaking(txt, mTtsListener);
        if (code != 0) {
            if (code == 21001) {
                //合成组件未安装
                Log.i("TTSUtil", "未安装" + ",错误码: " + code);
            } else {
                Log.i("TTSUtil", "语音合成失败,错误码: " + code);
            }
        }
    }

    private void setParam() {
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");                                     //0.表示在线语音合成
            mTts.setParameter("voice_name", voicer);                                       //合成的声音
        } else {
            mTts.setParameter("engine_type", "local");                                     //1.表示本地语音合成
            mTts.setParameter("voice_name", "");
        }
        // These values are read from SPSettings on every play, so a preference change applies to
        // the next utterance. The stored strings are passed to the engine unchecked.
        mTts.setParameter("speed", SPSettings.getString("speed_preference", "50"));                //合成语速，取值0-100
        mTts.setParameter("pitch", SPSettings.getString("pitch_preference", "50"));                //合成音调，取值0-100
        mTts.setParameter("volume", SPSettings.getString("volume_preference", "100"));             //合成音量，取值0-100
        mTts.setParameter("stream_type", SPSettings.getString("stream_preference", "3"));          //音频流
        mTts.setParameter("rdn", "3");
    }


    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Log.i("TTSUtil", "开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Log.i("TTSUtil", "暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Log.i("TTSUtil", "继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                Log.i("TTSUtil", "播放完成");
                // A plain broadcast carrying only the action name, so receivers learn only that
                // playback ended. It is sent through the static mContext, which is the context
                // from the latest getInstance call.
                Intent intent = new Intent("endPlayVoice");
                mContext.sendBroadcast(intent);
            } else if (error != null) {
                Log.i("TTSUtil", error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


}
