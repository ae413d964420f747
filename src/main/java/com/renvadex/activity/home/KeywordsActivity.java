/*
 * Voice keyword editor, opened from the car control drawer (tv_kongzhi) and FunctionSetUpActivity.
 * The user picks one of the ten voice commands, sees the words saved for it
 * (HttpApi.InquiryLanguageKeywords, tag 20055) and saves new words
 * (HttpApi.SaveReviseKeywords, tag 20054). VoiceActivity loads all groups
 * (InquiryWholdLanguageKeywords) and splits each group on "-".
 */
package com.renvadex.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.KeywordsBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;

public class KeywordsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The command of each type 1 to 10, named by the same texts VoiceActivity answers with for
     * that type.
     */
    private static final int[] TYPE_NAMES = {R.string.voice_txt10, R.string.voice_txt12,
            R.string.voice_txt23, R.string.voice_txt21, R.string.voice_txt8, R.string.voice_txt14,
            R.string.voice_txt6, R.string.voice_txt4, R.string.voice_txt16, R.string.voice_txt18};

    private ListView lv_keywords;
    private TextView tv_keywords_type;
    private EditText et_keywords;
    private Button bt_keywords_save;

    /** Selected type (1 to 10), 0 before one is picked. */
    private int mType = 0;
    /** Id of the saved entry of mType, null when it has none yet (save then creates it). */
    private String mId;
    private KeywordsBean mKeywordsBean;
    private PublishBean mSaveBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keywords);
        setTitle(getString(R.string.keywords_title));
        lv_keywords = (ListView) findViewById(R.id.lv_keywords);
        tv_keywords_type = (TextView) findViewById(R.id.tv_keywords_type);
        et_keywords = (EditText) findViewById(R.id.et_keywords);
        bt_keywords_save = (Button) findViewById(R.id.bt_keywords_save);
        findViewById(R.id.iv_back).setOnClickListener(this);
        bt_keywords_save.setOnClickListener(this);
        String[] names = new String[TYPE_NAMES.length];
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            names[i] = getString(TYPE_NAMES[i]);
        }
        lv_keywords.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_keywords.setOnItemClickListener(this);
        bt_keywords_save.setEnabled(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mType = position + 1;
        mId = null;
        tv_keywords_type.setText(getString(TYPE_NAMES[position]));
        et_keywords.setText("");
        bt_keywords_save.setEnabled(false);
        query();
    }

    private void query() {
        mCommonLoadDialog.show();
        HttpApi.getInstance().InquiryLanguageKeywords(String.valueOf(mType), mHttpResultCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_keywords_save:
                // Words may be typed apart with spaces or commas; they are stored joined by "-".
                String keywords = et_keywords.getText().toString().trim()
                        .replaceAll("[\\s,，、;；\\-]+", "-").replaceAll("^-|-$", "");
                if (mType == 0 || TextUtils.isEmpty(keywords)) {
                    CommonDialog.showToast(this, false, getString(R.string.keywords_empty));
                    return;
                }
                mCommonLoadDialog.show();
                HttpApi.getInstance().SaveReviseKeywords(keywords, String.valueOf(mType), mId, mHttpResultCallBack);
                break;
            default:
                break;
        }
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (!checkResult(tag, result)) {
                return;
            }
            switch (tag) {
                case 20055:
                    mKeywordsBean = GsonUtils.jsonToBeanDirect(result, KeywordsBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 20054:
                    mSaveBean = GsonUtils.jsonToBeanDirect(result, PublishBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        switch (msg.what) {
            case 20055:
                mCommonLoadDialog.dismiss();
                KeywordsBean.ObjBean obj = mKeywordsBean.getObj();
                if ("success".equals(mKeywordsBean.getStatus()) && obj != null) {
                    mId = obj.getId();
                    et_keywords.setText(obj.getKeywords() == null ? "" : obj.getKeywords());
                } else {
                    mId = null;
                    et_keywords.setText("");
                }
                bt_keywords_save.setEnabled(true);
                break;
            case 20054:
                mCommonLoadDialog.dismiss();
                if ("success".equals(mSaveBean.getStatus())) {
                    CommonDialog.showToast(this, true, getString(R.string.keywords_saved));
                    // Read back, so a newly created entry's id is used by the next save.
                    query();
                } else {
                    CommonDialog.showToast(this, false, TextUtils.isEmpty(mSaveBean.getMessage())
                            ? getString(R.string.keywords_save_failed) : mSaveBean.getMessage());
                }
                break;
            default:
                break;
        }
    }
}
