package com.renvadex.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.manager.ActivityManager;
import org.json.JSONException;
import org.json.JSONObject;
import com.renvadex.widget.CommonDialog;

/**
 * The base of the app's screens. A request's answer is checked with checkResult, then handed to
 * the screen's own thread through mCommonHandler, whose messages arrive in messageCallBack.
 * mCommonLoadDialog is the loading dialog shown while a request runs. Every screen is known to
 * ActivityManager while it lives, so that all can be closed together.
 */
public class BaseActivity extends FragmentActivity {

    /** Screens that must not be interrupted on resume (start, login, password checks) set it false. */
    public boolean isResume = true;
    public CommonDialog mCommonLoadDialog;
    public final Handler mCommonHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messageCallBack(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommonLoadDialog = new CommonDialog(this, true);
        ActivityManager.getInstance().addActivity(this);
    }

    /**
     * Receives what the screen posted to mCommonHandler, on the main thread. An answer has been
     * handled, so the loading dialog closes; a screen that sends another request shows it again.
     */
    public void messageCallBack(Message msg) {
        if (mCommonLoadDialog != null && mCommonLoadDialog.isShowing()) {
            mCommonLoadDialog.dismiss();
        }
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
        if (!isFinishing() && !BaseApplication.sessionEnded(this, refusal)) {
            CommonDialog.showToast(this, false, refusal);
        }
        return false;
    }

    /** Shows the title in the screen's title bar (tv_title) where it has one. */
    public void setTitle(String title) {
        View view = findViewById(R.id.tv_title);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
        super.setTitle(title);
    }

    /** Shows or hides the title bar's back arrow (iv_back), which closes the screen. */
    public void setBackVisibility(boolean visible) {
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setVisibility(visible ? View.VISIBLE : View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeAtivity(this);
        mCommonHandler.removeCallbacksAndMessages(null);
        if (mCommonLoadDialog != null && mCommonLoadDialog.isShowing()) {
            mCommonLoadDialog.dismiss();
        }
        super.onDestroy();
    }
}
