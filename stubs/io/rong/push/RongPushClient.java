// Stand-in for RongCloud Push's RongPushClient: the MiPush registration (only remembered: there is
// no MiPush here) and the manifest check.
package io.rong.push;

import android.content.Context;
import android.content.Intent;

import io.rong.push.common.RongException;
import io.rong.push.notification.PushMessageReceiver;

public class RongPushClient {
    private static String sMiAppId;
    private static String sMiAppKey;

    public static void registerMiPush(Context context, String miAppId, String miAppKey) {
        sMiAppId = miAppId;
        sMiAppKey = miAppKey;
    }

    /**
     * Throws when the app declares no receiver for the push actions of PushMessageReceiver.
     */
    public static void checkManifest(Context context) throws RongException {
        String[] actions = {PushMessageReceiver.ACTION_MESSAGE_ARRIVED, PushMessageReceiver.ACTION_MESSAGE_CLICKED};
        for (String action : actions) {
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
                throw new RongException("AndroidManifest.xml declares no receiver for " + action);
            }
        }
    }
}
