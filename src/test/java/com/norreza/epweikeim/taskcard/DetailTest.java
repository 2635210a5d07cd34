/*
 * Opens a task card's detail screen in several ways and checks what it shows and what its buttons
 * do against the server. openFromList walks from MainActivity's need list to the intent the row
 * tap started, and stores both main and that intent in fields. A test can then deliver the
 * detail's result back to main, or build a second detail screen from the same intent. Other tests
 * build TaskCardDetailActivity directly from an intent with a taskId extra. Server state is set up
 * and checked through api calls and the server store, and offline loads are wrapped in
 * try/finally.
 */
package com.norreza.epweikeim.taskcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norreza.epweikeim.ConversationActivity;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A task card's page: the card, its messages, share, talk to the publisher, apply. */
public class DetailTest extends TaskCardTestCase {

    /**
     * Set by openFromList and by deletedCardAndFailedLoad, and read when a detail result is
     * delivered back.
     */
    private MainActivity main;
    /**
     * The intent the list row started, kept so the same card can be opened again and its result
     * routed to main.
     */
    private Intent toDetail;

    /** The card's page opened from the need list (the user's skills: the recommended needs). */
    private TaskCardDetailActivity openFromList(String desc) {
        // Each call launches a fresh MainActivity and replaces both main and toDetail.
        main = launch(MainActivity.class);
        switchList(main);
        ListView list = (ListView) main.findViewById(R.id.need_card_listview);
        waitText(list, desc);
        click(shownRow(list, desc));
        toDetail = nextStarted();
        TaskCardDetailActivity detail = (TaskCardDetailActivity) Robolectric.buildActivity(
                TaskCardDetailActivity.class, toDetail).setup().get();
        // Returns only once the card's own list shows the description, so callers get a loaded
        // card.
        waitText(detail.findViewById(R.id.taskcard_listview), desc);
        return detail;
    }

    @Test
    public void cardShowsWithItsMessagesAndCountsGoBack() throws Exception {
        User publisher = user("冯十五", "116");
        String taskId = publish(publisher.uid, "116", "产品宣传视频拍摄", "2000");
        User asker = user("陈十六", null);
        // Another user leaves one message through the API before the viewer opens the card, so the
        // count reads 1 and one message row is expected.
        api("POST", "leaveMsgs", "{\"taskId\":\"" + taskId + "\",\"uid\":\"" + asker.uid + "\",\"leaveMsg\":\"拍几分钟的？\"}");
        // The viewer shares the card's skill code, so the card appears in the recommended need
        // list.
        logIn(user("褚十七", "116"));
        TaskCardDetailActivity detail = openFromList("产品宣传视频拍摄");

        assertEquals("[视频拍摄]", texts(detail.findViewById(R.id.base_title_tv)));
        String page = texts(detail.findViewById(R.id.taskcard_listview));
        assertTrue(page, page.contains("[冯十五]"));
        // Counts on first open: no views yet, no applicants, one message.
        assertTrue(page, page.contains("[产品宣传视频拍摄][酬金][2000][浏览][0][状态][待接单]"));
        assertTrue(page, page.contains("[已有0人申请][评论数(1)]"));
        final ListView messages = (ListView) detail.findViewById(R.id.taskcard_listview);
        // The message row is waited for on its own rather than assumed present with the card text.
        waitFor("the messages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(messages).size() == 1;
            }
        });
        String message = rows(messages).get(0);
        assertTrue(message, message.startsWith("[陈十六]") && message.endsWith("[拍几分钟的？]"));
        // A viewer who is not the publisher gets the talk and apply buttons.
        assertEquals("[和他聊聊][立即申请]", texts(detail.findViewById(R.id.btn_bottom_lin)));

        // back in the list, the card counts this view
        detail.onBackPressed();
        // The detail's result is handed to main through toDetail. After that, the list row is
        // expected to show one view.
        deliverResult(main, toDetail, detail);
        ListView list = (ListView) main.findViewById(R.id.need_card_listview);
        advance(16);
        assertTrue(texts(list), texts(list).contains("[产品宣传视频拍摄][可接单][浏览 ][1]"));
    }

    @Test
    public void shareHasNoClientInstalled() throws Exception {
        User publisher = user("蒋十八", "115");
        String taskId = publish(publisher.uid, "115", "年会活动策划", "3000");
        logIn(user("沈十九", "115"));
        TaskCardDetailActivity detail = openFromList("年会活动策划");

        click(detail, R.id.base_r2_btn);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // With no sharing client installed, choosing 微信 ends in the failure toast.
        tap(chooser.getWindow().getDecorView(), "微信");
        waitToast("分享失败");

        click(detail, R.id.base_r2_btn);
        // The chooser is opened again for 复制链接, which puts the card's share address on the
        // clipboard, built from the share base and the taskId.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        assertEquals("链接已复制到剪贴板", latestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.shareBase() + "task.jsp?taskId=" + taskId,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void talkToPublisherOpensChat() throws Exception {
        User publisher = user("韩二十", "114");
        publish(publisher.uid, "114", "公众号代运营", "1200");
        logIn(user("杨廿一", "114"));
        TaskCardDetailActivity detail = openFromList("公众号代运营");

        click(detail, R.id.btn_call_he);
        Intent chat = nextStarted();
        // The chat intent is resolved through the package manager rather than read from a
        // component. The publisher's uid travels as the targetId query parameter of its data URI.
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals(publisher.uid, chat.getData().getQueryParameter("targetId"));
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        // The conversation screen built from that intent shows the publisher's name as its title.
        assertEquals("[韩二十]", texts(conversation.findViewById(R.id.base_title_tv)));
    }

    /** An application goes through once; the server refuses a second one from the same user. */
    @Test
    public void applyOnceThenRefused() throws Exception {
        User publisher = user("朱廿二", "113");
        String taskId = publish(publisher.uid, "113", "品牌推广方案", "5000");
        User me = user("秦廿三", "113");
        logIn(me);
        TaskCardDetailActivity detail = openFromList("品牌推广方案");
        // the same card open a second time (e.g. from a chat's task message)
        TaskCardDetailActivity again = (TaskCardDetailActivity) Robolectric.buildActivity(
                TaskCardDetailActivity.class, toDetail).setup().get();
        // Both screens are loaded before either applies, so the second still offers 立即申请 when it
        // is tapped.
        waitText(again.findViewById(R.id.taskcard_listview), "品牌推广方案");

        // The first application succeeds: the button turns to 已申请 and is disabled, the applicant
        // count rises to 1 and the server lists this user.
        click(detail, R.id.btn_apply);
        waitToast("申请成功，请等待雇主确认");
        View apply = detail.findViewById(R.id.btn_apply);
        assertEquals("[已申请]", texts(apply));
        assertFalse(apply.isEnabled());
        assertTrue(texts(detail.findViewById(R.id.taskcard_listview)).contains("[已有1人申请]"));
        JsonObject applicants = api("GET", "tasks/apply/" + taskId + "?start=0&rows=10", null).getAsJsonObject();
        assertEquals(1, applicants.get("total").getAsInt());
        assertEquals(me.uid, applicants.getAsJsonArray("userApplyEntities").get(0).getAsJsonObject().get("uid").getAsString());

        // The second screen still offers to apply, but the server refuses. The button keeps its
        // text and the server total stays at 1.
        click(again, R.id.btn_apply);
        waitToast("您已申请过该需求单");
        assertEquals("[立即申请]", texts(again.findViewById(R.id.btn_apply)));
        assertEquals(1, api("GET", "tasks/apply/" + taskId + "?start=0&rows=10", null).getAsJsonObject()
                .get("total").getAsInt());
    }

    /** A card its publisher deleted shows as deleted; a failed load offers a retry. */
    @Test
    public void deletedCardAndFailedLoad() throws Exception {
        User publisher = user("尤廿四", "112");
        String taskId = publish(publisher.uid, "112", "给小店起个名字", "200");
        logIn(user("许廿五", "112"));
        main = launch(MainActivity.class);
        switchList(main);
        ListView list = (ListView) main.findViewById(R.id.need_card_listview);
        waitText(list, "给小店起个名字");
        click(shownRow(list, "给小店起个名字"));
        Intent open = nextStarted();

        // The screen is built while offline so its first load fails and shows the retry view.
        // finally restores the server even if the wait fails.
        server.setOffline(true);
        TaskCardDetailActivity detail;
        View page;
        try {
            detail = (TaskCardDetailActivity) Robolectric.buildActivity(TaskCardDetailActivity.class, open).setup().get();
            page = detail.findViewById(R.id.layout);
            waitText(page, "重新加载");
        } finally {
            server.setOffline(false);
        }
        // Tapping 重新加载 after the server is back loads the card normally.
        tap(page, "重新加载");
        waitText(detail.findViewById(R.id.taskcard_listview), "给小店起个名字");

        api("DELETE", "tasks/" + taskId, "{}");       // its publisher deletes it, on their own phone
        // A fresh screen from the same intent loads the now-deleted card, shows the deleted notice
        // and hides the bottom buttons.
        detail = (TaskCardDetailActivity) Robolectric.buildActivity(TaskCardDetailActivity.class, open).setup().get();
        waitText(detail.findViewById(R.id.layout), "该任务卡已删除");
        assertEquals(View.GONE, detail.findViewById(R.id.btn_bottom_lin).getVisibility());
    }

    @Test
    public void likeAndUnlikeChangeTheCount() throws Exception {
        User publisher = user("蒋十八", "116");
        publish(publisher.uid, "116", "公司年会跟拍", "800");
        logIn(user("沈十九", "116"));
        TaskCardDetailActivity detail = openFromList("公司年会跟拍");
        // The checkbox's text carries the like count, starting at 0.
        final CheckBox like = (CheckBox) detail.findViewById(R.id.cb_thumbs_up);
        assertEquals("0", like.getText().toString());

        click(like);
        // Each direction waits on the count text, then checks the box: 0, then 1 and checked on
        // like, then 0 and unchecked on unlike.
        waitFor("liked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(like.getText().toString());
            }
        });
        assertTrue(like.isChecked());
        click(like);
        waitFor("unliked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(like.getText().toString());
            }
        });
        assertFalse(like.isChecked());
    }

    @Test
    public void publisherDeletesOwnCard() throws Exception {
        User publisher = user("韩二十", "116");
        String taskId = publish(publisher.uid, "116", "门店招牌设计", "300");
        logIn(publisher);
        // Opened directly with the taskId extra by the card's own publisher, whose third title-bar
        // button deletes the card.
        Intent intent = new Intent(app, TaskCardDetailActivity.class).putExtra("taskId", taskId);
        TaskCardDetailActivity detail = launch(TaskCardDetailActivity.class, intent);
        waitText(detail.findViewById(R.id.taskcard_listview), "门店招牌设计");

        click(detail, R.id.base_r3_btn);
        waitFinishing(detail);
        assertEquals("任务卡已删除", latestToast());
        // The screen closes with the deleted toast, and the store records status -1 for the task.
        assertEquals(-1, server.store().taskStatus(Integer.parseInt(taskId)));
    }
}
