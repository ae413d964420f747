/* Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), a billing service that can't be
 * had here: no payment is ever made, so every order answers unpaid (resultStatus 4000, "order
 * payment failed") after the SDK's usual blocking call. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocking like the real call: run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available in this build: order not paid");
        return result;
    }
}
