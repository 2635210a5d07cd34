// Stand-in for ShareSDK 2.x's Wechat platform (cn.sharesdk.wechat.friends): share to a WeChat
// friend. Behaves as every stand-in Platform does (client not installed).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
