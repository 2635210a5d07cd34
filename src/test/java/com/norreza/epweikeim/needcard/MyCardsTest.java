/*
 * Tests the need-card lists reached from the "me" tab (我发布的, 我申请的, 我收藏的) and from another user's
 * homepage, and what their row operations do. Data is set up through API helpers, then checked on
 * screen, where items() counts only the wrapped adapter. It is also checked on the server with
 * row(), which returns null once a task has left a list. loadMore taps the list's footer and waits
 * for a given row count.
 */
package com.norreza.epweikeim.needcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.mine.needcard.NeedCardActivity;
import com.norreza.epweikeim.taskcard.taskcommon.EscrowFeeActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** The lists of the "me" tab's rows and of another user's homepage, and what their rows do. */
public class MyCardsTest extends NeedCardTestCase {

    @Test
    public void publishedCardCancelled() throws Exception {
        int me = user("王雇主");
        int taskId = publish(me, "为新店设计一张开业海报", "300");
        login(me);

        NeedCardActivity list = openMine(R.id.posted_layout);
        assertEquals("我发布的", title(list));
        View row = rowView(list, R.id.taskcard_listview, 0);
        String shown = texts(row);
        // Each bracketed piece must appear somewhere in the row's texts.
        assertTrue(shown, shown.contains("[海报设计]") && shown.contains("[为新店设计一张开业海报]")
                && shown.contains("[待接单]") && shown.contains("[300]") && shown.contains("[取消任务]"));

        // For a card still at 待接单, operator_two_tv is 取消任务.
        click(row.findViewById(R.id.operator_two_tv));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("[确定取消需求单？]"));
        click(dialog().findViewById(R.id.btn_ok));
        waitToast("需求单已取消");
        assertEquals(0, items(list, R.id.taskcard_listview));
        // Cancelling sets status 6 and drops the task from the "pub" list, so row() returns null.
        assertEquals(6, server.store().taskStatus(taskId));
        assertNull(row(me, "pub", taskId));
    }

    @Test
    public void publishedListPagedAfterReload() throws Exception {
        int me = user("包雇主");
        int worker = user("左设计");
        // Eleven cards plus the twelfth make 12. A first page of 10 leaves 2 for the second page.
        for (int i = 1; i <= 11; i++) {
            publish(me, "第" + i + "张需求单", "50");
        }
        int newest = publish(me, "第12张需求单", "50");
        // Only the last card gets a worker and a funded wallet of 50, matching its fee.
        choose(newest, me, worker);
        wallet(me, "50");
        login(me);

        // 加载第二页
        NeedCardActivity list = openMine(R.id.posted_layout);
        // The first page holds 10 items.
        assertEquals(10, items(list, R.id.taskcard_listview));
        loadMore(list, 12);
        // 托管回来后列表从第一页重新加载，再加载更多仍是第二页
        EscrowFeeActivity escrow = openEscrow(list, 0);
        click(escrow, R.id.confirm_tv);
        enterPayPassword(PAY_PWD);
        waitToast("托管成功");
        returnResult(list, escrow);
        waitList(list);
        // After the escrow result the list is back to 10 rows, and one more footer tap must again
        // reach 12.
        assertEquals(10, items(list, R.id.taskcard_listview));
        loadMore(list, 12);
    }

    /** A tap on the list's "加载更多" footer, then the list holds n rows. */
    private static void loadMore(final Activity a, final int n) {
        // The rowView call is made for its side effect. It measures and lays out the list at 1080
        // by 20000, so every child, footer included, exists, and it asserts that row 0 is there.
        ListView list = (ListView) a.findViewById(R.id.taskcard_listview);
        rowView(a, R.id.taskcard_listview, 0);
        // With the list fully laid out, the last child is the "加载更多" footer.
        click(list.getChildAt(list.getChildCount() - 1));
        // The wait ends when the wrapped adapter, headers and footer excluded, holds exactly n
        // items.
        waitFor(n + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items(a, R.id.taskcard_listview) == n;
            }
        });
    }

    @Test
    public void appliedCardShown() throws Exception {
        int boss = user("李雇主");
        int me = user("张设计");
        int taskId = publish(boss, "画册排版二十页", "800");
        // The task gets only an application, with no choose().
        apply(taskId, me);
        login(me);

        NeedCardActivity list = openMine(R.id.applyed_layout);
        assertEquals("我申请的", title(list));
        assertEquals(1, items(list, R.id.taskcard_listview));
        View row = rowView(list, R.id.taskcard_listview, 0);
        assertTrue(texts(row), texts(row).contains("[画册排版二十页]"));
        // On 我申请的 the row hides both its operation bar and its collect icon.
        assertEquals(View.GONE, row.findViewById(R.id.operator_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.collect_iv).getVisibility());
    }

    @Test
    public void collectedCardUncollected() throws Exception {
        int boss = user("赵雇主");
        int me = user("钱设计");
        int taskId = publish(boss, "产品包装盒设计", "500");
        // The collection is made through the raw POST {uid}/collect with objType "task", so the
        // card is already listed when the screen opens.
        call("POST", me + "/collect", json("objId", taskId, "objType", "task"));
        login(me);

        NeedCardActivity list = openMine(R.id.collected_layout);
        assertEquals("我收藏的", title(list));
        View row = rowView(list, R.id.taskcard_listview, 0);
        assertTrue(texts(row), texts(row).contains("[产品包装盒设计]"));
        click(row.findViewById(R.id.collect_iv));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("[确定取消收藏当前需求单？]"));
        click(dialog().findViewById(R.id.btn_ok));
        waitToast("已取消收藏");
        assertEquals(0, items(list, R.id.taskcard_listview));
        assertNull(row(me, "collect", taskId));
    }

    @Test
    public void otherUsersCardsFromHomepage() throws Exception {
        int boss = user("孙雇主");
        int me = user("周设计");
        final int taskId = publish(boss, "公众号头图十张", "150");
        login(me);

        Intent intent = new Intent(app, PersonalHomepageActivity.class);
        intent.putExtra("uid", String.valueOf(boss));
        intent.putExtra("user_name", "孙雇主");
        final PersonalHomepageActivity home = launch(PersonalHomepageActivity.class, intent);
        // The homepage counts its tasks after loading. Waiting for "需求(1)" makes sure the boss's
        // task is counted before the tap.
        waitFor("the homepage", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "需求(1)".equals(((TextView) home.findViewById(R.id.needcard_tv)).getText().toString());
            }
        });
        click(home.findViewById(R.id.needcard_tv));
        NeedCardActivity list = (NeedCardActivity) followStarted();
        waitList(list);
        assertEquals("孙雇主的需求单", title(list));
        View row = rowView(list, R.id.taskcard_listview, 0);
        assertTrue(texts(row), texts(row).contains("[公众号头图十张]"));

        // 收藏，再取消收藏：这一行留在列表里
        click(row.findViewById(R.id.collect_iv));
        waitToast("收藏成功");
        // A final copy of me for the anonymous Callable below.
        final int me2 = me;
        // The server is polled until the collect row exists, so the uncollect below acts on a
        // stored collection.
        waitFor("the collection", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return row(me2, "collect", taskId) != null;
            }
        });
        click(rowView(list, R.id.taskcard_listview, 0).findViewById(R.id.collect_iv));
        waitToast("已取消收藏");
        assertNull(row(me, "collect", taskId));
        // On another user's list, uncollecting keeps the row in place.
        assertEquals(1, items(list, R.id.taskcard_listview));
    }

    @Test
    public void endApplicationOfEscrowedTask() throws Exception {
        int me = user("吴雇主");
        int worker = user("郑设计");
        int taskId = publish(me, "网站首页改版", "400");
        choose(taskId, me, worker);
        wallet(me, "400");
        escrow(taskId, me, "400");
        login(me);

        NeedCardActivity list = openMine(R.id.posted_layout);
        View row = rowView(list, R.id.taskcard_listview, 0);
        assertTrue(texts(row), texts(row).contains("[确认交付]") && texts(row).contains("[申请结束]"));
        // For an escrowed card, operator_two_tv is 申请结束. It opens a dialog with the reason box
        // content_et.
        click(row.findViewById(R.id.operator_two_tv));
        // 不写原因不能提交
        click(dialog().findViewById(R.id.btn_ok));
        // An empty reason is refused with a toast read at once, and nothing is sent.
        assertEquals("请说明结束任务的原因", latestToast());
        ((EditText) dialog().findViewById(R.id.content_et)).setText("需求有变，不再需要");
        click(dialog().findViewById(R.id.btn_ok));
        waitToast("结束申请已提交，请等待审核");

        row = rowView(list, R.id.taskcard_listview, 0);
        assertTrue(texts(row), texts(row).contains("[正在审核]"));
        // After submitting, the card's "pub" row carries auditStatus 0.
        assertEquals(0, row(me, "pub", taskId).get("auditStatus").getAsInt());
    }
}
