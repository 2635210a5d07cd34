/*
 * Tests quick phrases, the canned texts a user keeps on the server. The tests open the phrase
 * screen from the chat input's phrase panel, then add, edit, mark as in use and delete phrases,
 * and check that empty ones are refused. Two more tests cover the on/off switch and the
 * introduction that a role-2 user's phrase in use sends on opening a chat. Every UI action is
 * checked against the server through request polls, because saves travel over the network and
 * finish later. The field me must be set before phrases() or the flag query runs, either by
 * chatAsNewUser or by the test itself.
 */
package com.norreza.epweikeim.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.utils.LocalConfigManage;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

public class FastMessageTest extends MessageTestCase {

    /**
     * The logged-in user's id, read by phrases() and by the switch-flag query.
     */
    private String me;

    /**
     * Registers the user who logs in (storing the id in me) and a second user, then returns the
     * conversation opened with that second user.
     */
    private Activity chatAsNewUser() throws Exception {
        String phone = newPhone();
        me = addUser(phone, "abc123", "小陈");
        String friend = addUser(newPhone(), "abc123", "老周");
        loginAs(phone, "abc123");
        return openChat(friend, "老周");
    }

    /** The phrase screen, reached from the chat's quick phrase panel ("设置"). */
    private Activity openPhrases(Activity chat) {
        // The panel's dialog gets its contents once its data arrives, so the test waits for the
        // "设置" entry before clicking it.
        clickText(input(chat), "快捷短语");
        waitDialog("设置");
        clickText(dialog(), "设置");
        Activity fast = followStarted();
        assertEquals(FastMessageActivity.class, fast.getClass());
        // the switch shows off until the user's setting (on for a new user) has loaded
        final CheckBox box = (CheckBox) fast.findViewById(R.id.cb_fast_msg);
        // This wait ends only if the switch turns on, so openPhrases suits users whose switch
        // starts on. Each caller here passes a freshly created user.
        waitFor("the switch's state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return box.isChecked();
            }
        });
        return fast;
    }

    /** My phrases as the server keeps them. */
    private JsonArray phrases() throws Exception {
        // The empty isUse parameter returns phrases whether or not they are in use; the main test
        // reads the same phrase with isUse 0 and then with isUse 1.
        return request("GET", "phrase?isUse=&uid=" + me, null).getAsJsonObject("data").getAsJsonArray("phraseEntities");
    }

    /** Types the phrase on the editor, saves it and hands the result back to the phrase list. */
    private void save(Activity fast, final Activity editor, String text) {
        ((EditText) editor.findViewById(R.id.et_fast_msg)).setText(text);
        // The editor finishes only when the save succeeds; emptyPhraseIsRefused shows it stays
        // open after a server refusal.
        click(editor, R.id.tv_add_fast_msg);
        waitFor("the editor to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        // Robolectric does not pass results between activities by itself. The editor's result code
        // and intent are handed to the phrase list, and the editor's starting intent matches the
        // result to its request.
        ShadowActivity shadow = Shadows.shadowOf(editor);
        Shadows.shadowOf(fast).receiveResult(editor.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void addEditUseAndDeletePhrases() throws Exception {
        Activity fast = openPhrases(chatAsNewUser());
        assertTrue(((CheckBox) fast.findViewById(R.id.cb_fast_msg)).isChecked());

        click(fast, R.id.btn_add_fast_msg);
        // followStarted builds the editor that the add button started.
        save(fast, followStarted(), "您好，我擅长Logo设计");
        waitText(screen(fast), "您好，我擅长Logo设计");
        assertEquals(1, phrases().size());

        // 点一条：带着原文去改
        ListView list = (ListView) fast.findViewById(R.id.fast_msg_list);
        // Clicking the first child at position 0 opens the editor already filled with that
        // phrase's text.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity editor = followStarted();
        assertEquals("您好，我擅长Logo设计", ((EditText) editor.findViewById(R.id.et_fast_msg)).getText().toString());
        save(fast, editor, "您好，我擅长Logo和海报设计");
        waitText(screen(fast), "您好，我擅长Logo和海报设计");
        // Saving an edit replaces the phrase instead of adding one: the count stays 1 and isUse is
        // still 0.
        JsonObject p = phrases().get(0).getAsJsonObject();
        assertEquals(1, phrases().size());
        assertEquals("您好，我擅长Logo和海报设计", p.get("phraseDesc").getAsString());
        assertEquals(0, p.get("isUse").getAsInt());

        // The button label contains a line break. After the click it reads "取消\n使用" and the
        // server's isUse becomes 1.
        clickText(screen(fast), "设为\n使用");
        waitText(screen(fast), "取消\n使用");
        assertEquals(1, phrases().get(0).getAsJsonObject().get("isUse").getAsInt());

        clickText(screen(fast), "删除");
        // Delete asks for confirmation first; btn_ok in the latest dialog confirms it.
        click(dialog().findViewById(R.id.btn_ok));
        // The server's deletion is awaited first, then the list refresh. The list check uses a
        // part that only the edited text contains.
        waitFor("the phrase to go", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return phrases().size() == 0;
            }
        });
        waitFor("the list without it", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(screen(fast)).contains("海报设计");
            }
        });
    }

    @Test
    public void emptyPhraseIsRefused() throws Exception {
        Activity fast = openPhrases(chatAsNewUser());
        click(fast, R.id.btn_add_fast_msg);
        Activity editor = followStarted();
        // With no text, the toast is checked at once without waiting, so this refusal happens on
        // the screen without a server call.
        click(editor, R.id.tv_add_fast_msg);
        assertEquals("请输入常用语", latestToast());
        // 只有空格：页面放过，服务器拒绝
        ((EditText) editor.findViewById(R.id.et_fast_msg)).setText("   ");
        click(editor, R.id.tv_add_fast_msg);
        // A server refusal leaves the editor open and stores nothing, which the two checks below
        // confirm.
        waitToast("短语内容不能为空");
        assertFalse(editor.isFinishing());
        assertEquals(0, phrases().size());
    }

    @Test
    public void switchTurnsTheIntroductionOff() throws Exception {
        Activity fast = openPhrases(chatAsNewUser());
        CheckBox box = (CheckBox) fast.findViewById(R.id.cb_fast_msg);
        // The box flips at once on the click, while the server's phraseFlag has to be polled until
        // it reads 0.
        click(box);
        assertFalse(box.isChecked());
        waitFor("the switch to be off", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return request("GET", "phrase/" + me + "/flag", null).getAsJsonObject("data").get("phraseFlag").getAsInt() == 0;
            }
        });
        // Pressing back after the switch was turned off leaves result code 2 for the screen that
        // opened the phrase list.
        fast.onBackPressed();
        assertEquals(2, Shadows.shadowOf(fast).getResultCode());
    }

    @Test
    public void phraseInUseIntroducesAProviderOncePerPerson() throws Exception {
        String phone = newPhone();
        me = addUser(phone, "abc123", "小陈");
        // Role 2 and a phrase in use are set over HTTP before login, so the app reads them from
        // the server.
        request("PUT", "userInfo/role", "{\"uid\":\"" + me + "\",\"role\":2}");
        request("POST", "phrase", "{\"phraseId\":0,\"uid\":\"" + me + "\",\"phraseDesc\":\"我是服务商小陈\",\"isUse\":1}");
        final String friend = addUser(newPhone(), "abc123", "老周");
        loginAs(phone, "abc123");
        // 打开"我的"时取回资料，记下角色
        click(launch(MainActivity.class), R.id.tab_mine);
        // The chat is opened only after the role has reached LocalConfigManage, which happens when
        // the Mine tab fetches the profile.
        waitFor("the role", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LocalConfigManage.getInstance(app).getRole() == 2;
            }
        });

        Activity chat = openChat(friend, "老周");
        // Only opening the chat, with nothing typed, sends the phrase in use.
        waitSent(chat, "我是服务商小陈");
        // imMessagesOf counts everything the other user sent or received, so 1 means the
        // introduction is the only message.
        assertEquals(1, imMessagesOf(friend).size());
        // 再和同一个人聊，不再重复发
        chat.finish();
        openChat(friend, "老周");
        // A message that never comes cannot be waited for, so the test gives a second send time to
        // happen before counting again.
        settle(1000);
        assertEquals(1, imMessagesOf(friend).size());
    }

    @Test
    public void switchedOffSendsNoIntroduction() throws Exception {
        String phone = newPhone();
        me = addUser(phone, "abc123", "小陈");
        request("PUT", "userInfo/role", "{\"uid\":\"" + me + "\",\"role\":2}");
        request("POST", "phrase", "{\"phraseId\":0,\"uid\":\"" + me + "\",\"phraseDesc\":\"我是服务商小陈\",\"isUse\":1}");
        // The switchFlag call on a user whose switch starts on turns the introduction off.
        request("PUT", "phrase/" + me + "/switchFlag", "{}");
        String friend = addUser(newPhone(), "abc123", "老周");
        loginAs(phone, "abc123");
        click(launch(MainActivity.class), R.id.tab_mine);
        waitFor("the role", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LocalConfigManage.getInstance(app).getRole() == 2;
            }
        });
        openChat(friend, "老周");
        settle(1000);
        // Zero messages means opening the chat sent nothing at all.
        assertEquals(0, imMessagesOf(friend).size());
    }
}
