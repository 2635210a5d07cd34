/*
 * Reacts when the user opens a push notification. It reads the notification's extra JSON, parses
 * it into PushData and opens the task detail screen for the task it names. Other broadcast actions
 * are ignored.
 */
package com.norreza.epweikeim.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;

public class WKJiGuangReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
            Bundle bundle = intent.getExtras();
            bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            bundle.getString(JPushInterface.EXTRA_ALERT);
            String ext = bundle.getString(JPushInterface.EXTRA_EXTRA);
            PushData pushData;
            try {
                // Gson maps the JSON keys taskId and classify onto the matching field names.
                // Malformed JSON makes the method return without opening anything. A null result
                // also does, and Gson gives one for a null or empty extra.
                pushData = new Gson().fromJson(ext,PushData.class);
            } catch (JsonParseException e) {
                return;
            }
            if (pushData == null) {
                return;
            }
            Intent intent1 = new Intent(context, TaskCardDetailActivity.class);
            intent1.putExtra("taskId",pushData.getTaskId());
            // taskStype is sent as a string, so a missing classify becomes the text null through
            // string concatenation; from is always 1 on this path.
            intent1.putExtra("taskStype",""+pushData.getClassify());
            intent1.putExtra("from", 1);
            // A broadcast receiver's context is not an activity, so a new-task flag is needed to
            // start one from it.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }

    class PushData {
        private String taskId;
        private String classify;

        public String getClassify() {
            return classify;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }
}
