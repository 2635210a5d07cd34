// Stand-in for RongCloud Push's PushMessageReceiver: a broadcast receiver the app subclasses; a
// broadcast with action ACTION_MESSAGE_ARRIVED or ACTION_MESSAGE_CLICKED and a
// PushNotificationMessage under EXTRA_MESSAGE reaches onNotificationMessageArrived or
// onNotificationMessageClicked. A click the app does not handle (false) opens the notification's
// conversation, as the kit does: ACTION_VIEW on
// rong://{package}/conversation/{type}?targetId=..&title={senderName}&isFromPush=true.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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
            if (!onNotificationMessageClicked(context, message)) {
                openConversation(context, message);
            }
        }
    }

    private static void openConversation(Context context, PushNotificationMessage message) {
        Uri uri = new Uri.Builder()
                .scheme("rong")
                .authority(context.getPackageName())
                .appendPath("conversation")
                .appendPath(message.getConversationType())
                .appendQueryParameter("targetId", message.getTargetId())
                .appendQueryParameter("title", message.getSenderName() == null ? "" : message.getSenderName())
                .appendQueryParameter("isFromPush", "true")
                .build();
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        view.setPackage(context.getPackageName());
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(view);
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
