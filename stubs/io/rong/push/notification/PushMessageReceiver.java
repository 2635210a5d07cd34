// Stand-in for RongCloud Push's PushMessageReceiver: a broadcast receiver the app subclasses; a
// broadcast with action ACTION_MESSAGE_ARRIVED or ACTION_MESSAGE_CLICKED and a
// PushNotificationMessage under EXTRA_MESSAGE reaches onNotificationMessageArrived or
// onNotificationMessageClicked.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, message);
        }
    }

    /**
     * @return true when the app showed the notification itself
     */
    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    /**
     * @return true when the app handled the click itself
     */
    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
