/*
 * Runs Alipay payment or authorisation with the SDK's PayTask and AuthTask, each on a new thread,
 * and sends the result back through a two-method callback on the Activity's UI thread.
 */
package com.norreza.epweikeim.utils.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.norreza.epweikeim.utils.L;

import java.util.Map;

/**
 * 支付宝支付 / 授权。The SDK call blocks, so it runs on a background thread, and the callback is
 * called on the main thread. resultStatus "9000" means paid (or authorised, with an auth_code in
 * result); anything else is a failure and its memo goes to the log.
 */
public class AlipayUtil {
    /**
     * Only this resultStatus is treated as success; every other value goes to onFail.
     */
    private static final String SUCCESS_STATUS = "9000";

    public interface PayResultCallback {
        void onSuccess();

        void onFail();
    }

    public interface AuthResultCallback {
        void onSuccess(String authCode);

        void onFail();
    }

    /**
     * 支付
     *
     * @param orderInfo 服务端签好名的订单串
     */
    public static void alipayPay(final String orderInfo, final Activity activity, final PayResultCallback callback) {
        // A new thread is started on each call, because payV2 blocks until the Alipay flow
        // finishes; true asks the SDK to show its loading UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                // The callback is switched to the Activity's UI thread, so callers can update
                // views directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // result is the map returned by payV2; a missing resultStatus is also
                        // treated as failure, because equals on null returns false.
                        if (SUCCESS_STATUS.equals(result.get("resultStatus"))) {
                            callback.onSuccess();
                        } else {
                            L.e("alipay pay failed: " + result.get("resultStatus") + " " + result.get("memo"));
                            callback.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 授权 (绑定支付宝)
     *
     * @param authInfo 服务端签好名的授权串
     */
    public static void alipayAuth(final String authInfo, final Activity activity, final AuthResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                // authV2 blocks the same way payV2 does.
                final Map<String, String> result = authTask.authV2(authInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Authorisation succeeds only if the status is 9000 and a non-empty
                        // auth_code can be pulled out of the result string.
                        String authCode = getAuthCode(result.get("result"));
                        if (SUCCESS_STATUS.equals(result.get("resultStatus")) && !TextUtils.isEmpty(authCode)) {
                            callback.onSuccess(authCode);
                        } else {
                            L.e("alipay auth failed: " + result.get("resultStatus") + " " + result.get("memo"));
                            callback.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * result 形如 success=true&auth_code=xxx&result_code=200&user_id=xxx，取 auth_code 的值
     * (去掉可能有的引号)。没有则返回 null。
     */
    private static String getAuthCode(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // The first item that starts with "auth_code=" wins; later duplicates are ignored.
        for (String item : result.split("&")) {
            if (item.startsWith("auth_code=")) {
                String value = item.substring("auth_code=".length());
                // The length check keeps a lone quote character as the value rather than trying to
                // strip it twice; "\"abc\"" becomes "abc".
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }
}
