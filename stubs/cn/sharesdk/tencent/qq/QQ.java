// Stand-in for ShareSDK 2.x's QQ platform (cn.sharesdk.tencent.qq): share to a QQ friend. Behaves
// as every stand-in Platform does (client not installed).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
