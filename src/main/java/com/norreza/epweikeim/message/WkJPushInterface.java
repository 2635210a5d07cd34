/*
 * Wraps push registration. setAlias binds the device to an alias and setTags replaces its tag set;
 * both report to a callback that ignores the result. An empty tag string clears the tags and stops
 * push. A non-empty alias or tag string first resumes push if it was stopped.
 */
package com.norreza.epweikeim.message;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.norreza.epweikeim.myapplication.MyApplication;

import java.util.HashSet;
import java.util.Set;

public class WkJPushInterface {
    private static TagAliasCallback callback = new TagAliasCallback() {
        @Override
        public void gotResult(int i, String s, Set<String> set) {

        }
    };

    public static void setAlias(Context context, String alias) {
        if (!TextUtils.isEmpty(alias)) {
            if (JPushInterface.isPushStopped(MyApplication.getContext())) {
                JPushInterface.resumePush(MyApplication.getContext());
            }
        }
        JPushInterface.setAlias(MyApplication.getContext(), alias, callback);
    }

    public static void setTags(Context context, String tags) {
        Set<String> set = new HashSet<>();
        if (TextUtils.isEmpty(tags)) {
            JPushInterface.setTags(context, set, callback);
            JPushInterface.stopPush(context);
        } else {
            if (tags != null && !tags.isEmpty()) {
                if (tags.contains(",")) {
                    // Splits on commas into a set, so a,b,a becomes {a, b}; a string without
                    // commas becomes a one-element set.
                    String[] mtags = tags.split(",");
                    for (String tag : mtags) {
                        set.add(tag);
                    }
                } else
                    set.add(tags);
            }
            if (JPushInterface.isPushStopped(context)) {
                JPushInterface.resumePush(context);
            }
            JPushInterface.setTags(context, set, callback);
        }
    }
}
