// Stand-in for ShareSDK 2.x's ShareSDK (cn.sharesdk.framework): initialisation and the platform
// lookup. The known platforms are Wechat and QQ; any other name gives null.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    /**
     * Nothing to register without a share server; kept so callers can call it as often as they
     * like.
     */
    public static void initSDK(Context context) {
    }

    public static void initSDK(Context context, String appKey) {
    }

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        return null;
    }
}
