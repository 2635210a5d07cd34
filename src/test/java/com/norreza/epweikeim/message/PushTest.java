/*
 * Drives the app's two push paths end to end under Robolectric: a messaging notification that
 * arrives and is then tapped, and a task notification that is opened. Each test first builds its
 * data on the test server and logs in. It then sends the broadcast the push library would send,
 * idles the main looper so the receivers run, and follows the activity they start. The first test
 * also checks that leaving the chat lands on the main screen with the messages tab selected. The
 * second checks the extras handed to the task detail screen.
 */
package com.norreza.epweikeim.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.norreza.epweikeim.ConversationActivity;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;

import cn.jpush.android.api.JPushInterface;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class PushTest extends MessageTestCase {

    @Test
    public void imNotificationTappedLeadsToTheMessagesTab() throws Exception {
        String phone = newPhone();
        String me = addUser(phone, "abc123", "小陈");
        String friend = addUser(newPhone(), "abc123", "老周");
        loginAs(phone, "abc123");
        sendText(friend, me, "方案发你了");

        // 融云推送服务送来通知，用户点开
        PushNotificationMessage push = new PushNotificationMessage();
        push.setConversationType("private");
        push.setTargetId(friend);
        push.setSenderId(friend);
        push.setSenderName("老周");
        push.setObjectName("RC:TxtMsg");
        push.setPushContent("方案发你了");
        // Arrival is broadcast before the click, and the looper is drained after each one, so the
        // click is handled only after the arrival has been. Each intent is bound to the app's own
        // package, so only that package's receivers get it.
        for (String action : new String[]{PushMessageReceiver.ACTION_MESSAGE_ARRIVED, PushMessageReceiver.ACTION_MESSAGE_CLICKED}) {
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                    .putExtra(PushMessageReceiver.EXTRA_MESSAGE, push));
            ShadowLooper.idleMainLooper();
        }
        Activity chat = followLink();
        assertEquals(ConversationActivity.class, chat.getClass());
        assertContains(texts(screen(chat)), "[老周]");
        waitText(screen(chat), "方案发你了");

        // 返回：回到主页的消息标签
        chat.onBackPressed();
        Activity main = followStarted();
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(((RadioButton) main.findViewById(R.id.tab_message)).isChecked());
    }

    @Test
    public void jpushNotificationOpensItsTaskCard() throws Exception {
        String boss = addUser(newPhone(), "abc123", "王老板");
        int taskId = publishTask(boss, 3, "英语家教");
        String phone = newPhone();
        addUser(phone, "abc123", "小陈");
        loginAs(phone, "abc123");

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新需求")
                .putExtra(JPushInterface.EXTRA_ALERT, "有一个新的需求单")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"taskId\":\"" + taskId + "\",\"classify\":\"1\"}"));
        ShadowLooper.idleMainLooper();
        Activity detail = followStarted();
        assertEquals(TaskCardDetailActivity.class, detail.getClass());
        assertEquals(String.valueOf(taskId), detail.getIntent().getStringExtra("taskId"));
        assertEquals(1, detail.getIntent().getIntExtra("from", 0));
        waitText(screen(detail), "英语家教");
    }
}
