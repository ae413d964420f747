/*
 * Full-screen popup that records speech with the iFlytek SpeechUnderstander and hands the
 * recognised text to a registered callback. The constructor creates and configures the
 * understander. Showing the popup with showAtLocation starts listening at once, and tapping the
 * microphone image starts again only when no session is running. Speech events drive the
 * microphone animation and the hosting activity's loading dialog: the start of speech animates,
 * the end of speech shows the dialog, and errors or results close it with a toast or a callback.
 * Each dismissal cancels the session, and the context must be a BaseActivity for the
 * loading-dialog casts.
 */
package com.renvadex.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.crjzk.main.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;
import com.renvadex.base.BaseActivity;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音
 */

public class PopupVoice extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_voice;
    private SpeechUnderstander mSud;
    private AnimationDrawable mAnim;
    private ResultCallBack mResultCallBack;

    public PopupVoice(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.popup_voice, null);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
        iv_voice.setOnClickListener(this);
        // The image must hold an AnimationDrawable, whose frames the speech listener starts and
        // resets.
        mAnim = (AnimationDrawable) iv_voice.getDrawable();

        setContentView(view);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        // mInitListener is already assigned at this point, because field initialisers run before
        // the constructor body.
        mSud = SpeechUnderstander.createUnderstander(context, mInitListener);
        //语音配置
        mSud.setParameter("engine_type", "mixed");
        mSud.setParameter("result_type", "json");
        // 设置语音输入语言
        if (LanguageUtil.getLocale(mContext) == 1) {
            mSud.setParameter("language", "en_us");
        }else{
            mSud.setParameter("language", "zh_cn");
        }
        mSud.setParameter("accent", "mandarin");
        // 语音前端点（VAD_BOS）；语音后端点（VAD_EOS）
        mSud.setParameter("vad_bos", "4000");
        mSud.setParameter("vad_eos", "1000");
        // 设置标点符号的有无
        mSud.setParameter("asr_ptt", "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice:
                // Prevents a second start while a session from showAtLocation or an earlier tap is
                // still running.
                if (!mSud.isUnderstanding()) {
                    mSud.startUnderstanding(mSpeechUnderstandListener);
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Only this show overload starts listening, so the popup must be shown through it to
        // record on open.
        mSud.startUnderstanding(mSpeechUnderstandListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ((BaseActivity)mContext).mCommonLoadDialog.dismiss();
        // Cancelling here stops any running session, whether the popup was closed by the close
        // button, an outside touch, an init failure or a delivered result.
        mSud.cancel();
    }

    /*
         *初始化监听器
        */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {

            // A nonzero code is treated as failure: a toast is shown and the popup is closed.
            if (code != 0) {
                CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_txt3));
                dismiss();
            }
        }

    };

    private SpeechUnderstanderListener mSpeechUnderstandListener = new SpeechUnderstanderListener() {
        @Override
        public void onResult(final UnderstanderResult result) {
            LogUtils.showResult("语音识别", result.getResultString());
            try {
                JSONObject jo = new JSONObject(result.getResultString());
                // optString returns an empty string when the field is missing, so the callback can
                // receive empty text.
                String text = jo.optString("text");

                if (mResultCallBack != null) {
                    mResultCallBack.resultCallBack(text);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs after parsing even when the JSON was malformed, so each result ends the popup.
            dismiss();
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onEndOfSpeech() {
            // Returns the animation to its first frame before stopping it, so the icon stays on
            // frame 0 rather than on whichever frame was showing.
            mAnim.selectDrawable(0);
            mAnim.stop();

            ((BaseActivity)mContext).mCommonLoadDialog.show();

        }

        @Override
        public void onError(SpeechError error) {
            LogUtils.showResult("语音识别", error.toString());
            mAnim.selectDrawable(0);
            mAnim.stop();
            ((BaseActivity) mContext).mCommonLoadDialog.dismiss();
            // Codes without a case here produce no toast; the loading dialog has already been
            // closed above.
            switch (error.getErrorCode()) {

                //即开始多次点击的时候
                case 58:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt5));
                    break;

                //没有网络连接
                case 62:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt7));
                    break;

                //结果返回为空
                case 63:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt6));
                    break;

                //未知的错误类型
                case 64:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt13));
                    break;

                // 音频问题
                case 67:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt14));
                    break;

                //录音错误
                case 68:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt2));
                    break;

                //重启试试吧
                case 69:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt15));
                    break;

                //数据库失败的错误
                case 70:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt16));
                    break;

                //还没有开始说话
                case 55:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt4));
                    break;

                //用户主动取消了识别
                case 56:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt3));
                    break;

                //扬声器正忙，请稍后试试吧
                case 57:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt9));
                    break;


                //连接超时
                case 59:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt8));
                    break;

                //说话超时了，请重试
                case 60:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt11));
                    break;

                //录音的权限没有
                case 61:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt10));
                    break;

                //未知错误
                case 66:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt1));
                    break;

                //信息校验失败
                case 10118:
                    CommonDialog.showToast(mContext, true, AppUtils.getRes(R.string.voice_error_txt17));
                    ((BaseActivity) mContext).mCommonLoadDialog.dismiss();
                    break;


            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }


        @Override
        public void onBeginOfSpeech() {
            // The animation runs only from the start of speech until its end or an error.
            mAnim.start();
        }
    };


    public interface ResultCallBack {
        void resultCallBack(String result);
    }

    /**
     * The callback receives the recognised text. When none is set, results are dropped but the
     * popup still closes.
     */
    public void setResultCallBack(ResultCallBack resultCallBack) {
        mResultCallBack = resultCallBack;
    }
}
