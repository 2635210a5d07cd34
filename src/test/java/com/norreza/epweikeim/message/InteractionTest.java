/*
 * Tests the main screen's interaction tab, which lists open tasks in the logged-in user's
 * industries. Tapping a row opens the task card, and tapping the publisher's name opens a chat
 * whose messages carry the "来自任务卡" extra. Other tests cover paging at ten rows a page with a
 * "没有更多了" footer, pull-to-refresh, and the empty view for a user with no industries that leads to
 * the profile screen. The helpers find the tab's fragment, find a task's adapter position by id,
 * and scroll the WkListView step by step so its load-more logic runs as it would under a finger.
 */
package com.norreza.epweikeim.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.norreza.epweikeim.ConversationActivity;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.interaction.MessageListFragment;
import com.norreza.epweikeim.interaction.model.Task;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.widget.WkListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class InteractionTest extends MessageTestCase {

    private MessageListFragment messagesTab(MainActivity main) {
        // The tab is clicked first so its fragment is attached before the fragment manager is
        // searched.
        click(main, R.id.tab_message);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageListFragment) {
                return (MessageListFragment) f;
            }
        }
        throw new AssertionError("no messages tab");
    }

    /** The list position (the header takes position 0) of the row of this task. */
    private static int rowOf(WkListView list, int taskId) {
        // The search walks adapter positions, not visible children. The instanceof check skips the
        // header and footer, so with a header the first task is at position 1.
        for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
            Object item = list.getAdapter().getItem(pos);
            if (item instanceof Task.TasksBean && ((Task.TasksBean) item).getTaskId() == taskId) {
                return pos;
            }
        }
        throw new AssertionError("task " + taskId + " is not listed");
    }

    /** Scrolls down row by row, as a finger does, to the end of the list. */
    private static void scrollDown(WkListView list) {
        // Each setSelection is followed by idling the main looper, so the list's scroll callbacks
        // run at every step and can trigger the next page's load.
        for (int pos = list.getFirstVisiblePosition(); pos < list.getAdapter().getCount(); pos++) {
            list.setSelection(pos);
            ShadowLooper.idleMainLooper();
        }
    }

    private static int rows(WkListView list) {
        // Header and footer items are excluded; an adapter count of 12 with one header and one
        // footer gives 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void interactionOpensTaskCardAndChat() throws Exception {
        String boss = addUser(newPhone(), "abc123", "王老板");
        // publishTask also puts the publisher in industry 7, and the logged-in user is put there
        // too, so the task reaches this user's tab.
        int taskId = publishTask(boss, 7, "健康App开发");
        String phone = newPhone();
        String uid = addUser(phone, "abc123", "小李");
        request("POST", "userIndus/" + uid, "{\"indusStr\":\"7\"}");
        loginAs(phone, "abc123");

        MainActivity main = launch(MainActivity.class);
        View page = messagesTab(main).getView();
        waitText(page, "健康App开发");
        WkListView list = (WkListView) page.findViewById(R.id.listview);
        int pos = rowOf(list, taskId);
        // A ListView's children are only its visible rows, so the child index is the adapter
        // position minus the first visible position.
        View row = list.getChildAt(pos - list.getFirstVisiblePosition());
        // The row shows the publisher's name, the time label for a task published just now, and
        // the description, in that order.
        assertContains(texts(row), "[王老板][刚刚][健康App开发]");

        // An item click starts the task card with the task id as a String extra.
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        Intent detail = nextStarted();
        assertEquals(TaskCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(taskId), detail.getStringExtra("taskId"));

        // 点名字：和发布者私聊，消息带上"来自任务卡"
        clickText(row, "王老板");
        // Tapping the name opens the chat through a link, which followLink resolves to the
        // activity that declares it.
        Activity chat = followLink();
        assertEquals(ConversationActivity.class, chat.getClass());
        assertContains(texts(screen(chat)), "[王老板]");
        send(chat, "您好，我能做");
        waitSent(chat, "您好，我能做");
        JsonObject sent = lastMessage(boss);
        assertEquals(uid, sent.get("senderUserId").getAsString());
        assertEquals("来自任务卡", sent.get("extra").getAsString());
    }

    @Test
    public void interactionPagesAndRefreshes() throws Exception {
        String boss = addUser(newPhone(), "abc123", "赵老板");
        // Eleven tasks fill the first ten-row page and leave the rest for a second page.
        for (int i = 1; i <= 11; i++) {
            publishTask(boss, 8, "餐饮需求" + i);
        }
        String phone = newPhone();
        String uid = addUser(phone, "abc123", "小周");
        request("POST", "userIndus/" + uid, "{\"indusStr\":\"8\"}");
        // The expected total is the server's own count for industry 8 and this user, not a
        // hard-coded 11.
        final int total = request("GET", "tasks/indus/8?start=0&rows=10&uid=" + uid, null)
                .getAsJsonObject("data").get("total").getAsInt();
        loginAs(phone, "abc123");

        MainActivity main = launch(MainActivity.class);
        MessageListFragment tab = messagesTab(main);
        final WkListView list = (WkListView) tab.getView().findViewById(R.id.listview);
        // The newest task comes first, so the eleventh shows on the first page.
        waitText(list, "餐饮需求11");
        assertEquals(10, rows(list));

        // 第一页满 10 条：往下滑到底部附近就加载下一页，加载完就没有更多了
        scrollDown(list);
        waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == total;
            }
        });
        scrollDown(list);
        assertNotNull(texts(list), viewWithText(list, "没有更多了"));

        // 下拉刷新：从第一页重新来，新发的排最前
        final int newest = publishTask(boss, 8, "餐饮需求新");
        // onRefresh is called directly in place of the pull gesture. The list returns to ten rows
        // with the just-published task at position 1, right after the header.
        tab.onRefresh();
        waitFor("the refreshed first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 10 && ((Task.TasksBean) list.getAdapter().getItem(1)).getTaskId() == newest;
            }
        });
    }

    @Test
    public void noIndustriesShowsEmptyViewLeadingToProfile() throws Exception {
        String phone = newPhone();
        addUser(phone, "abc123", "小吴");
        loginAs(phone, "abc123");

        // left before the profile arrives: its answer opens nothing
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        View setting = viewWithText(messagesTab(left.get()).getView(), "设置");
        // The click and the destruction run while this test holds the store's monitor, so server
        // code that synchronizes on the store cannot answer until the activity is gone.
        synchronized (server.store()) {
            setting.performClick();
            left.pause().stop().destroy();
        }
        // After pending requests finish, a null nextStarted shows that the late profile answer
        // opened nothing.
        waitRequests();
        assertNull(nextStarted());

        MainActivity main = launch(MainActivity.class);
        View page = messagesTab(main).getView();
        // A user with no industries gets the empty view, whose "设置" link leads to the profile.
        assertContains(texts(page), "没有互动消息\n设置一下技能，就能收到别人互动哦");
        clickText(page, "设置");
        // The profile screen starts only after the profile fetch answers. peekNextStartedActivity
        // polls without taking the intent, so nextStarted can still read it.
        waitFor("the profile screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent next = nextStarted();
        assertEquals(PersonalDataActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the fetched PersonalData as a Serializable extra, holding the name
        // the user registered with.
        assertEquals("小吴", ((PersonalData) next.getSerializableExtra("personal_data")).getName());
    }
}
