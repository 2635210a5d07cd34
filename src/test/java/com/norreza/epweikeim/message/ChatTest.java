/*
 * Tests private chat from the logged-in user's side: sending a text in the conversation screen,
 * receiving one from another user, and being refused a chat with oneself. Each test registers
 * fresh users and logs in before it opens a chat through IMListener.startChat. The send test
 * checks the outcome in three places: the IM server's message, the server's chat count and the
 * local MessageBean table.
 */
package com.norreza.epweikeim.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Shadows;

public class ChatTest extends MessageTestCase {

    @Test
    public void chatSendsTextAndRecordsIt() throws Exception {
        String friend = addUser(newPhone(), "abc123", "老周");
        String phone = newPhone();
        final String me = addUser(phone, "abc123", "小陈");
        loginAs(phone, "abc123");

        Activity chat = openChat(friend, "老周");
        assertContains(texts(screen(chat)), "[老周]");
        send(chat, "今天有空吗");
        // waitSent returns only once no message shows the sending state, so the check for the
        // failure label below sees the final state of the send.
        waitSent(chat, "今天有空吗");
        assertFalse(texts(screen(chat)).contains("发送失败"));

        JsonObject sent = lastMessage(friend);
        assertEquals(me, sent.get("senderUserId").getAsString());
        assertEquals(friend, sent.get("targetId").getAsString());
        assertContains(sent.get("content").getAsString(), "今天有空吗");
        // 聊过的人数记在服务器上，发送的目标和时间存在本地库
        waitFor("the chat record", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return request("GET", "userInfo/" + me, null).getAsJsonObject("data").get("chatCount").getAsInt() == 1;
            }
        });
        // The last MessageBean row is checked, and its time must equal the sentTime the IM server
        // stored, so the local record keeps the server's timestamp.
        Cursor c = LitePal.getDatabase().rawQuery("SELECT targetId, time FROM MessageBean", null);
        assertTrue(c.moveToLast());
        assertEquals(friend, c.getString(0));
        assertEquals(sent.get("sentTime").getAsLong(), c.getLong(1));
        c.close();
    }

    @Test
    public void incomingMessageReachesConversation() throws Exception {
        String friend = addUser(newPhone(), "abc123", "老周");
        String phone = newPhone();
        String me = addUser(phone, "abc123", "小陈");
        loginAs(phone, "abc123");
        Activity chat = openChat(friend, "老周");

        // The friend's message is posted over HTTP, so it reaches the open conversation through
        // the IM connection rather than through the screen.
        sendText(friend, me, "在吗？有个需求");
        waitText(screen(chat), "在吗？有个需求");
        // 发送人的名字由 IMListener 向服务器要来
        waitText(screen(chat), "老周  ");
        // The loop keeps the last matching broadcast. If none was sent, notice stays null and the
        // check below fails with a NullPointerException.
        Intent notice = null;
        for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) {
            if ("action.newmessage".equals(i.getAction())) {
                notice = i;
            }
        }
        assertEquals(friend, notice.getStringExtra("from"));
    }

    @Test
    public void chatWithMyselfIsRefused() throws Exception {
        String phone = newPhone();
        String me = addUser(phone, "abc123", "小陈");
        loginAs(phone, "abc123");
        // A false return together with a null nextStarted shows that no conversation screen was
        // started.
        assertFalse(IMListener.getInstance().startChat(app, me, "小陈"));
        assertEquals("不能和自己聊天", latestToast());
        assertNull(nextStarted());
    }
}
