// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). This is a billing stand-in: there is
// no Alipay client or server, and it ALWAYS answers that the order was not paid (resultStatus
// "6001", memo "用户取消"). Nothing it is given and no setting makes it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays orderInfo. The real call blocks while the user pays, so callers run it off the main
     * thread. Returns resultStatus, result and memo; here always unpaid.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
