package com.renvadex.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crjzk.main.R;
import org.json.JSONException;
import org.json.JSONObject;
import com.renvadex.widget.CommonDialog;

/**
 * The base of the app's tabs and pages, with the same request flow as BaseActivity: checkResult,
 * then mCommonHandler, whose messages arrive in messageCallBack.
 */
public class BaseFragment extends Fragment {

    public CommonDialog mCommonLoadDialog;
    public final Handler mCommonHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isAdded()) {
                messageCallBack(msg);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mCommonLoadDialog = new CommonDialog(getActivity(), true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void messageCallBack(Message msg) {
    }

    /**
     * Whether a request's answer can be read: an empty answer means the request failed (no
     * network, or the server erred), and an answer whose status is not "success" is refused with
     * the server's message. Either closes the loading dialog and tells the user; a refusal of the
     * session signs out instead (BaseApplication.sessionEnded).
     */
    public boolean checkResult(int tag, String result) {
        return checkResult(result);
    }

    public boolean checkResult(String result) {
        String refusal;
        if (TextUtils.isEmpty(result)) {
            refusal = getString(R.string.network_error);
        } else {
            try {
                JSONObject answer = new JSONObject(result);
                if (!answer.has("status") || "success".equals(answer.optString("status"))) {
                    return true;
                }
                refusal = answer.optString("message");
            } catch (JSONException e) {
                return true;
            }
        }
        mCommonLoadDialog.dismiss();
        if (isAdded() && !BaseApplication.sessionEnded(getActivity(), refusal)) {
            CommonDialog.showToast(getActivity(), false, refusal);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        mCommonHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
