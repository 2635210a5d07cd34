// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app). There is no Alipay client or
// server, so authorisation ALWAYS fails (resultStatus "6001", memo "用户取消", no auth_code).
// Nothing it is given and no setting makes it authorise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * Asks the user to authorise authInfo. The real call blocks, so callers run it off the main
     * thread. Returns resultStatus, result and memo; here always not authorised.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
