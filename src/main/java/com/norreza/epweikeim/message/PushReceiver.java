/*
 * Listens for JPush broadcasts; a notification-received action is ignored, and every other action
 * reads the alert text and title from the intent's extras.
 */
package com.norreza.epweikeim.message;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

/***
 *自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
    static int count = 0;
    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle bundle = intent.getExtras();
        // Only the received-notification action is skipped; any other action delivered to this
        // receiver, such as an opened notification, reaches openNotification.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

        } else {
            openNotification(context, bundle);
        }

    }

    //读取通知内容
    private void openNotification(Context context, Bundle bundle) {
        String pushContent = bundle.getString(JPushInterface.EXTRA_ALERT);
        String pushTag = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
    }
}
