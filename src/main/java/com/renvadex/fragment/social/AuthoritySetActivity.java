/*
 * Keeps the switch for whether other users can find this user through search in step with the
 * server. onCreate requests the current status. A reply with tag 100688888 is stored in
 * enableSearch and posted to mCommonHandler, and messageCallBack then sets the switch. Toggling
 * the switch sends the new value back through the same callback.
 */
package com.renvadex.fragment.social;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限设置
 *
 */

public class AuthoritySetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private Switch s_ok;

    // 用户是否开启查找（0：开启、1：关闭）
    private int enableSearch = 1;

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (checkResult(tag, result)) {
                switch (tag) {
                    case 100688888:
                        try {
                            JSONObject object = new JSONObject(result);
                            // If "obj" is absent or not an int, it falls back to 1 (closed). If
                            // parsing fails, the previous value is kept, but the message is still
                            // sent so the switch reflects it.
                            enableSearch = object.optInt("obj", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authority_set);
        setTitle("权限设置");

        s_ok = (Switch) findViewById(R.id.s_ok);
        s_ok.setOnCheckedChangeListener(this);

        mCommonLoadDialog.show();
        HttpApi.getInstance().getSearchFriendStatus(mHttpResultCallBack);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The encoding is inverted: checked sends "0" (open), unchecked sends "1".
        enableSearch = isChecked ? 0 : 1;
        HttpApi.getInstance().modifySearchFriendStatus(mHttpResultCallBack, "" + enableSearch);
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 100688888:
                // The listener is detached while the switch is set from the stored value, so
                // onCheckedChanged does not send it back through modifySearchFriendStatus.
                s_ok.setOnCheckedChangeListener(null);
                s_ok.setChecked(enableSearch == 0);
                s_ok.setOnCheckedChangeListener(this);
                break;
        }
    }
}
