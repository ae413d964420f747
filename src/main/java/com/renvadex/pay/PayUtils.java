package com.renvadex.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.renvadex.base.BaseApplication;
import com.renvadex.widget.CommonDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * Hands a server-signed order to the WeChat or Alipay app. The screens learn the outcome by
 * querying the order again from the server; Alipay's own answer is only shown as a toast.
 */
public class PayUtils {

    /** Alipay's resultStatus for a completed payment. */
    private static final String ALIPAY_SUCCESS = "9000";

    /** Sends a WeChat pay request built from the server's prepay answer. */
    public static boolean wxPay(String appId, String partnerId, String prepayId, String nonceStr,
                                String packageValue, String timeStamp, String sign) {
        IWXAPI api = BaseApplication.getIWXAPI();
        if (api == null) {
            return false;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.packageValue = packageValue;
        req.timeStamp = timeStamp;
        req.sign = sign;
        return api.sendReq(req);
    }

    /** Pays the server-signed Alipay order string on a worker thread and toasts the outcome. */
    public static void alipay(final Activity activity, final String orderInfo) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (ALIPAY_SUCCESS.equals(result.get("resultStatus"))) {
                            CommonDialog.showToast(activity, true, "支付成功");
                        } else {
                            CommonDialog.showToast(activity, false, "支付未完成");
                        }
                    }
                });
            }
        }).start();
    }
}
