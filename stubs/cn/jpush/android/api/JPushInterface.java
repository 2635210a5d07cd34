// Stand-in for JPush's JPushInterface (cn.jpush.android.api, 2.x/3.0.x with the TagAliasCallback
// API). There is no push server: the registration id, the stopped flag, the alias and the tags are
// kept in SharedPreferences, and setAlias/setTags always succeed. Notifications reach the app's
// receivers (message/WKJiGuangReceiver, message/PushReceiver) only as broadcasts with the actions
// and extras below.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "cn.jpush.android.prefs";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_PUSH_STOPPED = "push_stopped";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    /**
     * The stand-in writes no log, so the debug switch changes nothing.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * 初始化：生成(或沿用)本机的 registration id
     */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /**
     * Statistics hooks of the real SDK; nothing to count here.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * The stand-in never posts notifications, so there are none to clear.
     */
    public static void clearAllNotifications(Context context) {
    }

    /**
     * A random id made on first use and kept, so it stays the same across calls and restarts.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_STOPPED, true).commit();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_STOPPED, false).commit();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_STOPPED, false);
    }

    /**
     * Keeps the alias (null removes it) and answers gotResult(0, alias, tags) on the main thread.
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (alias == null) {
            editor.remove(KEY_ALIAS);
        } else {
            editor.putString(KEY_ALIAS, alias);
        }
        editor.commit();
        answer(context, callback);
    }

    /**
     * Keeps the tags (an empty set clears them) and answers gotResult(0, alias, tags) on the main
     * thread.
     */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (tags == null) {
            editor.remove(KEY_TAGS);
        } else {
            editor.putStringSet(KEY_TAGS, new HashSet<>(tags));
        }
        editor.commit();
        answer(context, callback);
    }

    private static void answer(Context context, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        final String alias = prefs.getString(KEY_ALIAS, null);
        Set<String> kept = prefs.getStringSet(KEY_TAGS, null);
        final Set<String> tags = kept == null ? null : new HashSet<>(kept);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
