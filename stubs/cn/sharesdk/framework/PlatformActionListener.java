// Stand-in for ShareSDK 2.x's PlatformActionListener (cn.sharesdk.framework): the outcome of a
// platform action such as a share, reported on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
