/*
 * Push receiver that, on each arriving notification, stores position 1 so the main screen opens on
 * system messages. It leaves display and clicks to the library.
 */
package com.norreza.epweikeim;

import android.content.Context;

import com.norreza.epweikeim.utils.SPUtil;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class EPWKMessageReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        SPUtil.saveInt("curPos",1);//设置显示系统消息
        // Returning false leaves the notification to the push library's default handling.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
