/*
 * Lets the user speak a destination, turns the recognised text into a place keyword and runs a POI
 * search with it, handing a successful result back to the caller. onCreate builds the views,
 * configures the SpeechUnderstander and starts listening at once; the microphone button restarts
 * listening only when no session is running. Prompts and recognised text are appended to
 * mNavVoiceBeens and drawn by mAdapter as a chat list, id 1 on the left and id 2 on the right.
 * mCommonLoadDialog is shown before each listen or search and dismissed when speech begins, the
 * recogniser reports an error, or the search answers.
 */
package com.renvadex.activity.navigation;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.crjzk.main.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.NavVoiceBean;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别
 */

public class NavVoiceDistinguishActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_content;
    private ImageView iv_voice_left;
    private ImageView iv_voice_right;
    /**
     * Both drawables are cast from the ImageViews' own drawables, so the layout must give
     * iv_voice_left and iv_voice_right animation-list drawables or onCreate throws
     * ClassCastException.
     */
    private AnimationDrawable mAnimationDrawableLeft;
    private AnimationDrawable mAnimationDrawableRight;
    private ImageView iv_voice_microphone;

    /**
     * POI搜索管理类
     */
    private PoiSearch mPoiSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_voice_distinguish);

        lv_content = (ListView) findViewById(R.id.lv_content);
        iv_voice_left = (ImageView) findViewById(R.id.iv_voice_left);
        iv_voice_right = (ImageView) findViewById(R.id.iv_voice_right);
        mAnimationDrawableLeft = (AnimationDrawable) iv_voice_left.getDrawable();
        mAnimationDrawableRight = (AnimationDrawable) iv_voice_right.getDrawable();
        iv_voice_microphone = (ImageView) findViewById(R.id.iv_voice_microphone);
        iv_voice_microphone.setOnClickListener(this);
        // The listener must be registered before search() can run, because searchInCity answers
        // only through mOnGetPoiSearchResultListener.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(mOnGetPoiSearchResultListener);
        // mAdapter is already built here, since field initialisers run when the activity is
        // constructed, before onCreate.
        lv_content.setAdapter(mAdapter);
        // Creation is asynchronous in effect: mInitListener later reports a non-zero code, and the
        // activity then closes.
        mSud = SpeechUnderstander.createUnderstander(this, mInitListener);
        mSud.setParameter("engine_type", "mixed");
        mSud.setParameter("result_type", "json");
        mSud.setParameter("language", "zh_cn");
        mSud.setParameter("accent", "mandarin");
        mSud.setParameter("vad_bos", "4000");
        mSud.setParameter("vad_eos", "1000");
        mSud.setParameter("asr_ptt", "1");
        // The loading dialog stays up until onBeginOfSpeech or onError dismisses it, covering the
        // gap before the recogniser hears anything.
        mCommonLoadDialog.show();
        mSud.startUnderstanding(mSpeechUnderstandListener);
        // Id 1 makes this example prompt render in the left-hand bubble.
        NavVoiceBean bean = new NavVoiceBean();
        bean.setId(1);
        bean.setContent("你可以这样说\n导航去故宫\n到北城天街停车库\n我要去渝中大厦");
        mNavVoiceBeens.add(bean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice_microphone:
                // Guarding on isUnderstanding keeps a second tap from starting an overlapping
                // session and stacking another loading dialog.
                if (!mSud.isUnderstanding()) {
                    mCommonLoadDialog.show();
                    mSud.startUnderstanding(mSpeechUnderstandListener);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mSud.cancel();
        mPoiSearch.destroy();
        super.onDestroy();
    }

    /**
     * Declared before mAdapter on purpose: field initialisers run in text order, so the adapter
     * receives this list already created rather than null.
     */
    private List<NavVoiceBean> mNavVoiceBeens = new ArrayList<>();

    /**
     * Each row shows one bubble: id 1 reveals ll_left and hides ll_right, id 2 does the reverse;
     * any other id changes nothing in the row.
     */
    private CommonAdapter<NavVoiceBean> mAdapter = new CommonAdapter<NavVoiceBean>(BaseApplication.getContext(),
            mNavVoiceBeens, R.layout.item_nav_voice_) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, NavVoiceBean bean) {
            switch (bean.getId()) {
                case 1:
                    viewHolder.getView(R.id.ll_left).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.ll_right).setVisibility(View.GONE);
                    TextView tv_content_left = (TextView) viewHolder.getView(R.id.tv_content_left);
                    tv_content_left.setText(bean.getContent());
                    break;
                case 2:
                    viewHolder.getView(R.id.ll_left).setVisibility(View.GONE);
                    viewHolder.getView(R.id.ll_right).setVisibility(View.VISIBLE);
                    TextView tv_content_right = (TextView) viewHolder.getView(R.id.tv_content_right);
                    tv_content_right.setText(bean.getContent());
                    break;
            }
        }
    };

    private SpeechUnderstander mSud;
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Zero means the engine started; any other code shows a toast and finishes the
            // activity, since nothing here can work without the recogniser.
            if (code != 0) {
                CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "语音初始化失败");
                finish();
            }
        }
    };
    private SpeechUnderstanderListener mSpeechUnderstandListener = new SpeechUnderstanderListener() {
        @Override
        public void onResult(UnderstanderResult result) {
            LogUtils.showResult("语音识别", result.getResultString());
            try {
                // The result is JSON because result_type was set to json in onCreate; optString
                // yields an empty string when "text" is missing.
                JSONObject jsonObject = new JSONObject(result.getResultString());
                String resultValue = jsonObject.optString("text");
                // The untrimmed text is shown as the user's right-hand bubble before any keyword
                // is cut from it.
                NavVoiceBean navVoiceBean = new NavVoiceBean();
                navVoiceBean.setId(2);
                navVoiceBean.setContent(resultValue);
                mNavVoiceBeens.add(navVoiceBean);
                mAdapter.notifyDataSetChanged();
                // Each branch drops a prefix and the final character. For "导航去故宫。"
                // (length 6), substring(3, 5) gives "故宫". "导航到" is tested before the lone "到",
                // which would otherwise match it first; the "到" branch cuts everything up to and
                // including "到" and one trailing character. Text matching none of these is searched
                // as spoken.
                if (resultValue.indexOf("导航去") != -1) {
                    resultValue = resultValue.substring(3, Math.max(3, resultValue.length() - 1));
                } else if (resultValue.indexOf("导航到") != -1) {
                    resultValue = resultValue.substring(3, Math.max(3, resultValue.length() - 1));
                } else if (resultValue.indexOf("到") != -1) {
                    int begin = resultValue.indexOf("到") + 1;
                    resultValue = resultValue.substring(begin, Math.max(begin, resultValue.length() - 1));
                } else if (resultValue.indexOf("我要去") != -1) {
                    resultValue = resultValue.substring(3, Math.max(3, resultValue.length() - 1));
                }
                search(resultValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onEndOfSpeech() {
            // Stops the listening animation and shows tv_hint again while the result is awaited;
            // onError does the same reset.
            mAnimationDrawableLeft.stop();
            mAnimationDrawableRight.stop();
            findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
        }

        @Override
        public void onBeginOfSpeech() {
            // Dismisses the loading dialog shown by onCreate or onClick once the recogniser
            // actually hears speech.
            mCommonLoadDialog.dismiss();
            mAnimationDrawableLeft.start();
            mAnimationDrawableRight.start();
            findViewById(R.id.tv_hint).setVisibility(View.INVISIBLE);
        }

        @Override
        public void onError(SpeechError error) {
            mCommonLoadDialog.dismiss();
            mAnimationDrawableLeft.stop();
            mAnimationDrawableRight.stop();
            findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
            // Known codes become a toast; 10118 adds a left-hand chat bubble instead; any other
            // code shows no message.
            switch (error.getErrorCode()) {
                case 55:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "内核异常");
                    break;
                case 56:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "rgn超过最大支持次数9");
                    break;
                case 57:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "音频波形幅度太大，超出系统范围，发生截幅");
                    break;
                case 58:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "太多噪音");
                    break;
                case 59:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "声音太小");
                    break;
                case 60:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "没检测到音频");
                    break;
                case 61:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "音频太短");
                    break;
                case 62:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "音频内容与给定文本不一致");
                    break;
                case 63:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "音频长度达不到自由说的要求");
                    break;
                case 64:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "模型数据不存在");
                    break;
                case 65:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "模型数据正在生成");
                    break;
                case 66:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "模型或记录已存在");
                    break;
                case 67:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "组不存在，未创建");
                    break;
                case 68:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "空组");
                    break;
                case 69:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "组内没有该用户");
                    break;
                case 70:
                    CommonDialog.showToast(NavVoiceDistinguishActivity.this, false, "用户数量超过组上限或者组创建数量超过上限");
                    break;
                case 10118:
                    NavVoiceBean navVoiceBean = new NavVoiceBean();
                    navVoiceBean.setId(1);
                    navVoiceBean.setContent("您好像没有说话");
                    mNavVoiceBeens.add(navVoiceBean);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };



    /**
     * POI 搜索回调接口类
     */
    private OnGetPoiSearchResultListener mOnGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Dismisses the dialog that search() showed before starting the query.
            mCommonLoadDialog.dismiss();
            // Only NO_ERROR passes; every other code, RESULT_NOT_FOUND included, falls to the else
            // branch.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                // The launching Intent is reused as the reply, marked with action "search" and
                // carrying the PoiResult, so the caller gets it in onActivityResult with
                // RESULT_OK.
                Intent intent = getIntent();
                intent.setAction("search");
                intent.putExtra("data ", poiResult);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // On failure the activity stays open and adds a left-hand bubble, so the user can
                // tap the microphone and try again.
                NavVoiceBean navVoiceBean = new NavVoiceBean();
                navVoiceBean.setId(1);
                navVoiceBean.setContent("未搜索到结果");
                mNavVoiceBeens.add(navVoiceBean);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    /**
     * 搜索数据
     */
    private void search(String search) {
        // When VerifyUtils.isNull rejects the keyword, a toast asks for input and no query or
        // loading dialog is started.
        if (VerifyUtils.isNull(search)) {
            CommonDialog.showToast(this, false, "请输入搜索信息");
        } else {
            mCommonLoadDialog.show();
            // The search runs asynchronously; its outcome arrives in onGetPoiResult, which also
            // dismisses the dialog shown here.
            mPoiSearch.searchInCity((new PoiCitySearchOption()).city(getIntent().getStringExtra("city")).keyword(search));
        }
    }
}
