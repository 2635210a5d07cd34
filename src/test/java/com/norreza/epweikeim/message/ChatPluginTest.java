/*
 * Tests the chat input's plugins from a private chat between a logged-in sender and a second user,
 * 老周: task card, contact details, quick phrase and picture. Each test creates the sender, seeds
 * what the plugin needs through the API, logs in, opens the chat and taps the plugin by its label.
 * For a send, it waits for the message to reach 老周 and reads it back with lastMessage, checking
 * its objectName and the JSON inside its content. Refusals are checked by their toast and by
 * nothing having been sent.
 */
package com.norreza.epweikeim.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;

import com.norreza.epweikeim.utils.LocalConfigManage;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class ChatPluginTest extends MessageTestCase {

    /**
     * These are set anew by each test: me when the sender is created, and friend by chatWithFriend
     * or directly. Both are read afterwards to seed data and to fetch what friend received.
     */
    private String me;
    private String friend;

    /**
     * The tests seed the sender's tasks or phrases before calling this, since it logs in and opens
     * the chat at once. It leaves friend set for the later lastMessage calls.
     */
    private Activity chatWithFriend(String phone) throws Exception {
        friend = addUser(newPhone(), "abc123", "老周");
        loginAs(phone, "abc123");
        return openChat(friend, "老周");
    }

    /** Opening "我的" fetches the profile; the app then keeps which contacts may be sent. */
    private void loadProfile() {
        // The wait ends only when the stored QQ equals 80012345, the number both contact tests put
        // on the server.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        waitFor("the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "80012345".equals(LocalConfigManage.getInstance(app).getQq());
            }
        });
    }

    /**
     * Only the list's laid-out children are searched, not the whole adapter. The first row
     * containing the text is clicked with its own position and item id, and a missing row fails
     * the test with the rows that were shown.
     */
    private static void clickRow(View dialog, String text) {
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        for (int pos = 0; pos < list.getChildCount(); pos++) {
            if (texts(list.getChildAt(pos)).contains(text)) {
                list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /**
     * The message's content field is itself a JSON string, so it is parsed a second time into an
     * object.
     */
    private static JsonObject content(JsonObject message) {
        return new JsonParser().parse(message.get("content").getAsString()).getAsJsonObject();
    }

    @Test
    public void taskCardPluginSendsOneOfMyTasks() throws Exception {
        String phone = newPhone();
        me = addUser(phone, "abc123", "小陈");
        // The task id is checked twice later: as taskId inside the sent message and as a string
        // extra of the detail Intent.
        final int taskId = publishTask(me, 1, "做一个企业Logo");
        Activity chat = chatWithFriend(phone);

        clickText(input(chat), "任务卡");
        waitDialog("做一个企业Logo");
        clickRow(dialog(), "做一个企业Logo");

        // 对方收到任务卡消息；会话里按任务卡显示，点开是任务详情
        waitSent(chat, "做一个企业Logo");
        // In the conversation the card bubble shows a skill name before the task description.
        assertContains(texts(screen(chat)), "[Logo设计][做一个企业Logo]");
        JsonObject sent = lastMessage(friend);
        assertEquals("EP:TaskMsg", sent.get("objectName").getAsString());
        assertEquals(String.valueOf(taskId), content(sent).get("taskId").getAsString());
        tapText(screen(chat), "做一个企业Logo");
        Intent detail = nextStarted();
        assertEquals(TaskCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(taskId), detail.getStringExtra("taskId"));
    }

    @Test
    public void taskCardPluginWithoutTasksIsRefused() throws Exception {
        String phone = newPhone();
        me = addUser(phone, "abc123", "小陈");
        Activity chat = chatWithFriend(phone);
        clickText(input(chat), "任务卡");
        waitToast("您还未发布需求");
        // Besides the toast, the latest dialog must not be a showing EpDialogUpdate.
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.norreza.epweikeim.widget.EpDialogUpdate
                && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void contactPluginSendsMyCardAndTapOpensThePerson() throws Exception {
        String phone = newPhone();
        me = addUser(phone, "abc123", "小陈");
        // qqFlag and phoneFlag set to 1 allow both numbers to be sent. The sent content then lists
        // the phone first and the QQ second, each on a line that begins with a newline.
        request("PUT", "userInfo/contact", "{\"uid\":\"" + me + "\",\"qq\":\"80012345\",\"qqFlag\":1,\"phoneFlag\":1}");
        friend = addUser(newPhone(), "abc123", "老周");
        loginAs(phone, "abc123");
        loadProfile();
        Activity chat = openChat(friend, "老周");

        clickText(input(chat), "联系方式");
        waitSent(chat, "Q Q：80012345");
        JsonObject sent = lastMessage(friend);
        assertEquals("EP:ContactMsg", sent.get("objectName").getAsString());
        assertEquals("\n手机：" + phone + "\nQ Q：80012345", content(sent).get("content").getAsString());

        // 点对方的名字：看对方主页
        sendText(friend, me, "好的");
        // The friend's reply brings up their name label, which is the name followed by two spaces;
        // that view is the one tapped.
        waitText(screen(chat), "老周  ");
        click(viewWithTextStarting(screen(chat), "老周  "));
        Intent home = nextStarted();
        assertEquals(PersonalHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(friend, home.getStringExtra("uid"));
    }

    @Test
    public void contactPluginWithNothingAllowedIsRefused() throws Exception {
        String phone = newPhone();
        me = addUser(phone, "abc123", "小陈");
        // With both flags 0 every contact is forbidden, so the plugin stops with a toast, and
        // after settle(300) the friend still has no messages.
        request("PUT", "userInfo/contact", "{\"uid\":\"" + me + "\",\"qq\":\"80012345\",\"qqFlag\":0,\"phoneFlag\":0}");
        friend = addUser(newPhone(), "abc123", "老周");
        loginAs(phone, "abc123");
        loadProfile();
        Activity chat = openChat(friend, "老周");

        clickText(input(chat), "联系方式");
        assertEquals("您不予许发送任何联系方式，请前往个人中心设置", latestToast());
        settle(300);
        assertEquals(0, imMessagesOf(friend).size());
    }

    @Test
    public void quickPhrasePluginSendsAPhrase() throws Exception {
        String phone = newPhone();
        me = addUser(phone, "abc123", "小陈");
        request("POST", "phrase", "{\"phraseId\":0,\"uid\":\"" + me + "\",\"phraseDesc\":\"您好，我是设计师小陈\",\"isUse\":0}");
        Activity chat = chatWithFriend(phone);

        clickText(input(chat), "快捷短语");
        waitDialog("您好，我是设计师小陈");
        clickRow(dialog(), "您好，我是设计师小陈");
        waitSent(chat, "您好，我是设计师小陈");
        JsonObject sent = lastMessage(friend);
        // A phrase goes out as an ordinary RC:TxtMsg text message, not a custom type.
        assertEquals("RC:TxtMsg", sent.get("objectName").getAsString());
        assertEquals("您好，我是设计师小陈", content(sent).get("content").getAsString());
    }

    @Test
    public void imagePluginSendsThePickedPicture() throws Exception {
        String phone = newPhone();
        me = addUser(phone, "abc123", "小陈");
        Activity chat = chatWithFriend(phone);

        clickText(input(chat), "图片");
        // The picture plugin starts an ACTION_GET_CONTENT pick for a result. The test answers it
        // with RESULT_OK and a content URI, and the sent RC:ImgMsg carries that same URI as
        // imageUri.
        Intent pick = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Shadows.shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/7")));
        waitFor("the picture to be sent", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return imMessagesOf(friend).size() == 1;
            }
        });
        JsonObject sent = lastMessage(friend);
        assertEquals("RC:ImgMsg", sent.get("objectName").getAsString());
        assertEquals("content://media/external/images/7", content(sent).get("imageUri").getAsString());
    }
}
