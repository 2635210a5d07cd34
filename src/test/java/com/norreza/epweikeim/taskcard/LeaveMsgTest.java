/*
 * Covers writing and replying to a task card's messages through LeaveMsgActivity. openCard builds
 * the detail screen from a taskId intent and waits for its loading view to clear. A button on that
 * screen starts the message screen, which followToMessage builds from the started intent and keeps
 * in toMessage. Once the message screen finishes, deliverResult passes its result back to the
 * detail screen. The server's leaveMsgs endpoint is read directly to check what was stored, and is
 * also used to post messages beforehand.
 */
package com.norreza.epweikeim.taskcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.taskcard.taskcarddetail.leavemsg.LeaveMsgActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Leaving a message on a task card, and its publisher's reply. */
public class LeaveMsgTest extends TaskCardTestCase {

    /** The card's page, as its link opens it (a chat's task message, a push, a share). */
    private TaskCardDetailActivity openCard(String taskId) {
        // Only the taskId extra is set, so the asker and the publisher open the card the same way.
        Intent open = new Intent(app, TaskCardDetailActivity.class).putExtra("taskId", taskId);
        TaskCardDetailActivity detail = (TaskCardDetailActivity) Robolectric.buildActivity(
                TaskCardDetailActivity.class, open).setup().get();
        // "评论数(0)" is the layout's own text: wait for the loading view, which the card and then
        // its messages end
        final View page = detail.findViewById(R.id.layout);
        waitFor("the card and its messages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(page).contains("[加载中...]");
            }
        });
        return detail;
    }

    /**
     * Replaced on each followToMessage call, so deliverResult gets the intent of the message
     * screen just finished.
     */
    private Intent toMessage;

    /** Opens the message screen the card's page asked for (its result goes back with toMessage). */
    private LeaveMsgActivity followToMessage() {
        // Takes the most recently started intent, so it must follow the click that started the
        // message screen.
        toMessage = nextStarted();
        return (LeaveMsgActivity) Robolectric.buildActivity(LeaveMsgActivity.class, toMessage).setup().get();
    }

    @Test
    public void leaveMessageAndReply() throws Exception {
        User publisher = user("何廿六", "110");
        String taskId = publish(publisher.uid, "110", "公司简介文案", "600");
        User asker = user("吕廿七", null);
        logIn(asker);
        TaskCardDetailActivity detail = openCard(taskId);
        // The asker has no skills and is not the publisher, so the comment button opens a new
        // message.
        click(detail.findViewById(R.id.btn_comment));
        LeaveMsgActivity write = followToMessage();
        assertEquals("[需求卡评论]", texts(write.findViewById(R.id.base_title_tv)));
        // The message screen repeats the card's description above the input.
        assertEquals("[公司简介文案]", texts(write.findViewById(R.id.txt_content)));
        type(write, R.id.edit_content, "需要多少字的简介？");
        click(write, R.id.btn_upload);
        waitFinishing(write);
        assertEquals("留言成功", latestToast());
        // After the result is delivered back, the count reads 1 and row 0 begins with the asker's
        // name and ends with the text.
        deliverResult(detail, toMessage, write);
        final ListView messages = (ListView) detail.findViewById(R.id.taskcard_listview);
        waitText(messages, "评论数(1)");
        assertTrue(rows(messages).get(0), rows(messages).get(0).startsWith("[吕廿七]")
                && rows(messages).get(0).endsWith("[需要多少字的简介？]"));

        // The publisher opens the same card and answers from the message row's reply button.
        logIn(publisher);
        detail = openCard(taskId);
        final ListView own = (ListView) detail.findViewById(R.id.taskcard_listview);
        waitFor("the message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(own).size() == 1;
            }
        });
        click(shownRow(own, "需要多少字的简介？").findViewById(R.id.item_reply_btn));
        LeaveMsgActivity reply = followToMessage();
        assertEquals("[需求卡评论回复]", texts(reply.findViewById(R.id.base_title_tv)));
        // The reply screen's header names the asker it answers.
        assertTrue(texts(reply.findViewById(R.id.reply_head)).contains("[吕廿七]"));
        type(reply, R.id.edit_content, "三百字左右");
        click(reply, R.id.btn_upload);
        waitFinishing(reply);
        deliverResult(detail, toMessage, reply);
        // The reply is expected on the same row as the message, prefixed by 回复：.
        waitFor("the reply shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(own).get(0).contains("回复：三百字左右");
            }
        });
        // Both texts are stored on one record: the first entry's leaveMsg and replyMsg.
        JsonObject saved = api("GET", "leaveMsgs?start=0&rows=10&taskId=" + taskId, null).getAsJsonObject()
                .getAsJsonArray("leaveMsgs").get(0).getAsJsonObject();
        assertEquals("需要多少字的简介？", saved.get("leaveMsg").getAsString());
        assertEquals("三百字左右", saved.get("replyMsg").getAsString());
    }

    /** 2 to 50 characters; a fourth message on the same card is refused. */
    @Test
    public void messageLengthAndCountChecked() throws Exception {
        User publisher = user("施廿八", "111");
        String taskId = publish(publisher.uid, "111", "英文合同翻译", "900");
        User me = user("张廿九", null);
        logIn(me);
        TaskCardDetailActivity detail = openCard(taskId);
        click(detail.findViewById(R.id.btn_comment));
        LeaveMsgActivity write = followToMessage();

        // Empty and one-character inputs get the same limit toast.
        click(write, R.id.btn_upload);
        assertEquals("评论限制2-50个字", latestToast());
        type(write, R.id.edit_content, "好");
        click(write, R.id.btn_upload);
        assertEquals("评论限制2-50个字", latestToast());
        // Six copies of a ten-character sentence make 60 characters. The box keeps only 50, so
        // overlong text is cut rather than refused.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            longText.append("这份合同有多少页呢？");
        }
        type(write, R.id.edit_content, longText.toString());
        assertEquals("the box takes 50 characters", 50, ((EditText) write.findViewById(R.id.edit_content)).length());
        // After 300 ms the server still has no message, so none of these steps posted one.
        settle(300);
        assertEquals(0, api("GET", "leaveMsgs?start=0&rows=10&taskId=" + taskId, null).getAsJsonObject()
                .get("total").getAsInt());

        // Three messages from this user through the API reach the limit. The next tap on the
        // comment button shows the limit toast and starts no screen.
        for (int i = 1; i <= 3; i++) {
            api("POST", "leaveMsgs", "{\"taskId\":\"" + taskId + "\",\"uid\":\"" + me.uid
                    + "\",\"leaveMsg\":\"第" + i + "条\"}");
        }
        detail = openCard(taskId);
        click(detail.findViewById(R.id.btn_comment));
        assertEquals("一条任务卡仅可评论三次,你已超限", latestToast());
        assertNull(nextStarted());
    }
}
