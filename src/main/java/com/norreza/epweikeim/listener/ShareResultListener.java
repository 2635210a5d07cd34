/*
 * Share outcome listener that shows a toast for success, failure or cancellation. On success it
 * also passes the object id and type it was built with to MyApplication.addPersonActivity.
 */
package com.norreza.epweikeim.listener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.WKToast;

import java.util.HashMap;

public class ShareResultListener implements PlatformActionListener {
    private String objId;
    private String type;

    public ShareResultListener(String objId, String type) {
        this.objId = objId;
        this.type = type;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        WKToast.show("分享成功");
        // Only the success path records the activity; errors and cancels only notify the user.
        MyApplication.getInstance().addPersonActivity(objId, type);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        WKToast.show("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        WKToast.show("分享取消");
    }
}
