/*
 * Exercises DynamicDetailActivity opened three ways: from the feed, from a share deep link through
 * LoadingActivity, and after a failed offline open. It also covers the title-bar menu's follow,
 * report and delete actions. Each test seeds users, posts and comments on the server, logs in and
 * launches the screen. openDetail waits for pending requests as well, because the menu is built
 * only once the follow state has arrived. menu() opens that menu and clicks an entry by its text,
 * and follows() asks the server directly.
 */
package com.norreza.epweikeim.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.norreza.epweikeim.LoadingActivity;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.dynamic.dynamicdetail.DynamicDetailActivity;
import com.norreza.epweikeim.dynamic.dynamicdetail.ReportActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** The dynamic's detail: comments with paging, follow, report, deleting one's own. */
public class DynamicDetailTest extends DynamicTestCase {

    @Test
    public void openedFromTheFeedPagesItsComments() throws Exception {
        int me = user("甲");
        int other = user("乙");
        int trend = post(other, "长评论区", "");
        // One top comment with a reply, then 24 more top comments: 25 top-level comments in all.
        int first = comment(other, trend, 0, "评论1");
        comment(me, trend, first, "回复1");
        for (int i = 2; i <= 25; i++) {
            comment(other, trend, 0, "评论" + i);
        }
        login(me);
        MainActivity main = openFeed();
        click(rowView(feedList(main), 0).findViewById(R.id.layout_root));
        DynamicDetailActivity detail = (DynamicDetailActivity) followStarted();
        waitLoaded(detail.getWindow().getDecorView());
        final ListView list = (ListView) detail.findViewById(R.id.dynamic_listview);
        rowView(list, 0);
        String head = texts(list);
        // The header count is 26 because the reply is counted along with the 25 comments.
        assertTrue(head, head.contains("[乙]") && head.contains("[长评论区]") && head.contains("[评论（26）]"));
        assertTrue(texts(rowView(list, 0)).contains("[乙][评论1]"));
        // The reply is shown inside the row of the comment it answers.
        assertTrue(texts(rowView(list, 0)).contains("回复1"));

        // pages of 10; short rows that leave the list's end on screen load the next page on their own
        waitRequests();
        // Pages arrive whole, so each count seen is 10 or 20. The last page brings the remaining
        // 5, which reaches 25 and ends the loop.
        while (items(list) < 25) {
            final int shown = items(list);
            assertEquals(0, shown % 10);
            loadMore(list);
            waitFor("the next page", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return items(list) > shown;
                }
            });
            waitRequests();
        }
        assertEquals(25, items(list));
        assertTrue(texts(rowView(list, 24)).contains("[评论25]"));
    }

    @Test
    public void shareLinkOpensTheDynamic() throws Exception {
        int trend = post(user("乙"), "分享出去的动态", "");
        // The deep link carries trendId in its query. setClass aims the Intent at LoadingActivity
        // while keeping the ACTION_VIEW data, and LoadingActivity then starts the detail.
        launch(LoadingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("epwkim://open/share?trendId=" + trend))
                .setClass(app, LoadingActivity.class));
        DynamicDetailActivity detail = (DynamicDetailActivity) followStarted();
        waitLoaded(detail.getWindow().getDecorView());
        assertTrue(texts(detail.findViewById(R.id.dynamic_listview)).contains("[分享出去的动态]"));
    }

    /** A dynamic that failed to open comes whole, text and bottom bar, on 重新加载. */
    @Test
    public void failedOpenRetriesTheWholeDynamic() throws Exception {
        int trend = post(user("乙"), "重试后可见", "");
        DynamicDetailActivity detail;
        // Offline only for the first open. The finally restores the connection even if waitText
        // fails, so the retry reaches the server and later tests are unaffected.
        server.setOffline(true);
        try {
            detail = launch(DynamicDetailActivity.class,
                    new Intent(app, DynamicDetailActivity.class).putExtra("trendId", trend));
            waitText((View) detail.findViewById(R.id.layout), "重新加载");
        } finally {
            server.setOffline(false);
        }
        tap((View) detail.findViewById(R.id.layout), "重新加载");
        waitText((View) detail.findViewById(R.id.dynamic_listview), "重试后可见");
        // The bottom bar showing after the retry shows that the whole dynamic loaded again, not
        // just its text.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_bottom_lin).getVisibility());
    }

    @Test
    public void followAndUnfollowTheAuthor() throws Exception {
        final int me = user("甲");
        final int other = user("乙");
        int trend = post(other, "关注我", "");
        login(me);
        DynamicDetailActivity detail = openDetail(trend);

        // The entry's text follows the state: "加入关注" before following, "取消关注" after.
        menu(detail, "加入关注");
        waitToast("已关注");
        assertTrue(follows(me, other));
        menu(detail, "取消关注");
        waitToast("已取消关注");
        assertFalse(follows(me, other));
    }

    @Test
    public void reportTheAuthorWithReasonAndText() throws Exception {
        int me = user("甲");
        int other = user("乙");
        int trend = post(other, "广告", "");
        login(me);
        DynamicDetailActivity detail = openDetail(trend);

        menu(detail, "举报");
        Intent sent = nextStarted();
        assertEquals(ReportActivity.class.getName(), sent.getComponent().getClassName());
        ReportActivity report = launch(ReportActivity.class, sent);
        // the screen's own check: a reason first
        click(report, R.id.btn_submit);
        assertEquals("请选择举报原因", latestToast());
        click(report, R.id.cb_se);
        // Checking cb_laji unchecks cb_se, so only one reason stays selected.
        click(report, R.id.cb_laji);   // one reason only
        assertFalse(((android.widget.CheckBox) report.findViewById(R.id.cb_se)).isChecked());
        ((android.widget.EditText) report.findViewById(R.id.edit_desc)).setText("天天发广告");
        click(report, R.id.btn_submit);
        waitToast("举报成功，我们会尽快处理");
        assertTrue(report.isFinishing());
        // The server records the report as reporter:reason:text, and cb_laji arrives as "spam".
        assertEquals("[" + me + ":spam:天天发广告]", server.store().reports(other).toString());
    }

    @Test
    public void deleteOwnDynamic() throws Exception {
        int me = user("甲");
        int trend = post(me, "发错了", "");
        login(me);
        final DynamicDetailActivity detail = openDetail(trend);
        // btn_shang is hidden on one's own dynamic.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_shang).getVisibility());

        menu(detail, "删除");
        assertTrue(texts(dialog().findViewById(R.id.tv_message)).contains("是否删除该动态"));
        click(dialog().findViewById(R.id.btn_ok));
        waitFor("the detail to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals("动态删除成功", latestToast());
        // Besides the closed screen and the toast, the server must hold no dynamics for this user.
        assertTrue(server.store().trends(me).isEmpty());
    }

    /** The detail as the feed opens it, once loaded. */
    private DynamicDetailActivity openDetail(int trend) {
        DynamicDetailActivity detail = launch(DynamicDetailActivity.class,
                new Intent(app, DynamicDetailActivity.class).putExtra("trendId", trend));
        waitLoaded(detail.getWindow().getDecorView());
        // the menu is made once the follow state is in
        waitRequests();
        return detail;
    }

    /** The title bar's menu button, then the entry with this text. */
    private static void menu(Activity a, String entry) {
        // Clicks the title bar's menu button, then finds the entry with the given text and clicks
        // it. It throws listing all entries when none matches.
        click(a, R.id.base_r2_btn);
        ListView list = (ListView) dialog().findViewById(R.id.list);
        rowView(list, 0);
        // Only laid-out rows are reachable through getChildAt. The entry is clicked through
        // performItemClick, then settle lets the resulting work run.
        for (int i = 0; i < list.getCount(); i++) {
            if (texts(list.getChildAt(i)).contains("[" + entry + "]")) {
                list.performItemClick(list.getChildAt(i), i, 0);
                settle(20);
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry + " in " + texts(list));
    }

    private boolean follows(int uid, int puid) throws Exception {
        // The status call answers 1 in "data" when uid follows puid.
        return call("GET", "attention/status?uid=" + uid + "&puid=" + puid, null).get("data").getAsInt() == 1;
    }
}
