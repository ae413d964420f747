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

    public boolean checkResult(int tag, String result) {
        if (TextUtils.isEmpty(result)) {
            mCommonLoadDialog.dismiss();
            if (isAdded()) {
                CommonDialog.showToast(getActivity(), false, getString(R.string.network_error));
            }
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        mCommonHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
