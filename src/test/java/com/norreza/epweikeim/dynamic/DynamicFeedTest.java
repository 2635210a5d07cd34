/*
 * Drives the discovery feed in MainActivity against data seeded on the server. It covers paging
 * ten at a time, folding of long text, the photo wall, pull to refresh, the all and followed tabs,
 * sending guests to the login, likes, comments and replies, deleting a comment, and sharing. Each
 * test seeds users and posts, logs in or stays a guest, and opens the feed. It asserts on row
 * texts and checks the server through call and trendJson. tapComment and button click inside a
 * row's comment preview and inside a dialog.
 */
package com.norreza.epweikeim.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;

/** The discovery tab's feed: all and followed, paging, pull to refresh, folded text, photos. */
public class DynamicFeedTest extends DynamicTestCase {

    @Test
    public void feedPagesFoldsLongTextShowsPhotosAndRefreshes() throws Exception {
        int me = user("甲");
        int other = user("乙");
        // Eleven posts, newest shown first. Rows 0 to 8 are "动态9" down to "动态1", row 9 is the
        // photo post, and the six-line post falls to row 10 on the second page.
        post(other, "第一行\n第二行\n第三行\n第四行\n第五行\n第六行", "");
        // The pictures travel as one comma-separated string of URLs.
        post(other, "两张图", server.shareBase() + "a.png," + server.shareBase() + "b.png");
        for (int i = 1; i <= 9; i++) {
            post(other, "动态" + i, "");
        }
        login(me);
        MainActivity main = openFeed();
        final ListView list = feedList(main);

        // newest first (this test's posts are the newest), ten a page
        assertEquals(10, items(list));
        View first = rowView(list, 0);
        assertTrue(texts(first), texts(first).startsWith("[乙][动态9]"));
        // A short text gets no fold button, and a post without pictures hides its image layout.
        assertEquals(View.GONE, first.findViewById(R.id.btn_shen_suo).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.image_layout).getVisibility());
        View photos = rowView(list, 9);
        assertTrue(texts(photos).contains("[两张图]"));
        assertEquals(View.VISIBLE, photos.findViewById(R.id.image_layout).getVisibility());
        // a tap on a photo opens the photo wall
        click(photos.findViewById(R.id.image_9_2));
        PopupWindow wall = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(wall != null && wall.isShowing());
        wall.dismiss();

        // the next page
        loadMore(list);
        waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items(list) > 10;
            }
        });
        View longText = rowView(list, 10);
        TextView see = (TextView) longText.findViewById(R.id.btn_shen_suo);
        // Six lines make the fold button show "全文". A tap expands the text and the button turns to
        // "收起".
        assertEquals(View.VISIBLE, see.getVisibility());
        assertEquals("全文", see.getText().toString());
        click(see);
        assertEquals("收起", see.getText().toString());
        assertTrue(((ExpandableTextView) longText.findViewById(R.id.tv_dynamic_detail)).isExpanded());

        // pulled down: page 0 again, with the post made meanwhile on top
        post(other, "刚发的", "");
        // Calls onRefresh as a pull would. The feed reloads page 0 with the new post on top and
        // drops back to ten rows.
        feed(main).onRefresh();
        waitFor("the refreshed feed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(rowView(list, 0)).contains("[刚发的]");
            }
        });
        assertEquals(10, items(list));
    }

    @Test
    public void followedTabShowsOnlyFollowedUsers() throws Exception {
        int me = user("甲");
        int followed = user("丙");
        int other = user("乙");
        post(followed, "丙的动态", "");
        post(other, "乙的动态", "");
        // The follow is made directly through the API before login, so the feed already knows 甲
        // follows 丙.
        call("POST", "attention/switch", json("uid", me, "puid", followed));
        login(me);
        MainActivity main = openFeed();
        final ListView list = feedList(main);
        // On the all tab, 乙's post comes first because it was made after 丙's.
        assertTrue(texts(rowView(list, 0)).startsWith("[乙][乙的动态]"));

        click(feed(main).getView().findViewById(R.id.focus_tv));
        // The followed tab shows only 丙's single post. Switching back to all must reload 乙's.
        waitItems(list, 1);
        assertTrue(texts(rowView(list, 0)).startsWith("[丙][丙的动态]"));
        click(feed(main).getView().findViewById(R.id.all_tv));
        waitRow(list, 0, "[乙的动态]");
    }

    /** With nobody followed the followed tab shows its empty footer; a tap on it opens nothing. */
    @Test
    public void emptyFollowedTabsFooterOpensNothing() throws Exception {
        post(user("乙"), "乙的动态", "");
        login(user("甲"));
        MainActivity main = openFeed();
        ListView list = feedList(main);
        click(feed(main).getView().findViewById(R.id.focus_tv));
        waitToast("您还没有关注，无相关动态内容");
        // With no rows the footer sits right after the headers. A tap on it must start no
        // activity.
        int footer = list.getHeaderViewsCount();
        list.performItemClick(null, footer, list.getItemIdAtPosition(footer));
        assertNull(nextStarted());
    }

    /** A guest sees the feed; the followed tab and a like send him to the login. */
    @Test
    public void guestIsSentToLoginForFollowedAndLike() throws Exception {
        post(user("乙"), "大家好", "");
        MainActivity main = openFeed();
        ListView list = feedList(main);
        assertTrue(texts(rowView(list, 0)).contains("[大家好]"));

        // As a guest, both the followed tab and a like start the password login. The like box
        // stays unchecked.
        click(feed(main).getView().findViewById(R.id.focus_tv));
        assertEquals(LoginForPassWordActivity.class.getName(), nextStarted().getComponent().getClassName());
        CheckBox like = (CheckBox) rowView(list, 0).findViewById(R.id.tv_thumbs_nums);
        click(like);
        assertEquals(LoginForPassWordActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(like.isChecked());
    }

    @Test
    public void likeAndUnlikeChangeTheCount() throws Exception {
        int me = user("甲");
        int other = user("乙");
        final int trend = post(other, "求点赞", "");
        // 乙 likes the post first, so the count starts at 1 and 甲's like makes it 2.
        call("POST", "thumbsUp", json("uid", other, "objId", trend, "objType", "trend"));
        login(me);
        MainActivity main = openFeed();
        ListView list = feedList(main);
        final CheckBox like = (CheckBox) rowView(list, 0).findViewById(R.id.tv_thumbs_nums);
        assertEquals("1", like.getText().toString());

        click(like);
        waitText(like, "2");
        assertTrue(like.isChecked());
        assertEquals(2, trendJson(me, trend).get("upNum").getAsInt());
        click(like);
        waitText(like, "1");
        assertFalse(like.isChecked());
        // After the unlike the count shows 1 again, and the server reports isUp 0 for 甲.
        assertEquals(0, trendJson(me, trend).get("isUp").getAsInt());
    }

    @Test
    public void commentAndReplyFromTheFeed() throws Exception {
        int me = user("甲");
        int other = user("乙");
        int trend = post(other, "今天开张", "");
        comment(other, trend, 0, "欢迎光临");
        login(me);
        MainActivity main = openFeed();
        ListView list = feedList(main);

        // the screen's own check: nothing typed, nothing sent
        click(rowView(list, 0).findViewById(R.id.tv_leave_msg_nums));
        typeInDialog(R.id.et_message, "");
        assertEquals("评论内容不能为空", latestToast());

        click(rowView(list, 0).findViewById(R.id.tv_leave_msg_nums));
        typeInDialog(R.id.et_message, "恭喜");
        waitRow(list, 0, "[甲：恭喜]");
        // a tap on 乙's comment replies to it
        tapComment(list, 0, 0);
        typeInDialog(R.id.et_message, "谢谢");
        waitRow(list, 0, "[甲回复乙：谢谢]");
        assertTrue(texts(rowView(list, 0)).contains("[乙：欢迎光临][甲：恭喜][甲回复乙：谢谢]"));

        // on the server: two comments on the trend, the reply in the thread of 乙's
        JsonArray comments = trendJson(me, trend).getAsJsonArray("commentEntitys");
        assertEquals(2, comments.size());
        assertEquals("恭喜", comments.get(1).getAsJsonObject().get("commentMsg").getAsString());
        JsonObject reply = comments.get(0).getAsJsonObject().getAsJsonArray("subComment").get(0).getAsJsonObject();
        assertEquals("谢谢", reply.get("commentMsg").getAsString());
        assertEquals(comments.get(0).getAsJsonObject().get("commentId"), reply.get("replyId"));
    }

    @Test
    public void deleteOwnCommentFromTheFeed() throws Exception {
        final int me = user("甲");
        int other = user("乙");
        final int trend = post(other, "今天开张", "");
        comment(me, trend, 0, "说错了");
        login(me);
        MainActivity main = openFeed();
        ListView list = feedList(main);
        assertTrue(texts(rowView(list, 0)), texts(rowView(list, 0)).contains("[甲：说错了]"));

        // Tapping one's own comment asks to delete it instead of opening a reply.
        tapComment(list, 0, 0);
        assertTrue(texts(dialog().findViewById(R.id.tv_message)).contains("是否删除该评论"));
        click(dialog().findViewById(R.id.btn_ok));
        // Waits on the server's count first, then drains requests so the row has refreshed before
        // its text and its "0" are checked.
        waitFor("the comment to go", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return trendJson(me, trend).get("commentNum").getAsInt() == 0;
            }
        });
        waitRequests();
        View row = rowView(list, 0);
        assertFalse(texts(row).contains("说错了"));
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_leave_msg_nums)).getText().toString());
    }

    /** Share through the stand-in: the platforms fail (no client), copying the link works. */
    @Test
    public void shareCopiesTheTrendLink() throws Exception {
        int trend = post(user("乙"), "值得一看", "");
        login(user("甲"));
        MainActivity main = openFeed();
        ListView list = feedList(main);

        // The chooser is ready once "复制链接" shows. The 微信 entry fails with "分享失败", and the chooser
        // is then opened again for the copy.
        click(rowView(list, 0).findViewById(R.id.tv_share_nums));
        waitFor("the share chooser", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains("[复制链接]");
            }
        });
        click(button(dialog(), "微信"));
        waitToast("分享失败");
        click(rowView(list, 0).findViewById(R.id.tv_share_nums));
        settle(50);
        click(button(dialog(), "复制链接"));
        assertEquals("链接已复制到剪贴板", latestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the share base followed by trend.jsp with the trend's id.
        assertEquals(server.shareBase() + "trend.jsp?trendId=" + trend, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A tap on comment i in row r's comment preview. */
    private static void tapComment(ListView list, int r, int i) {
        // Clicks comment i of row r's preview list through performItemClick, then settles.
        // getChildAt reaches only laid-out rows.
        ListView comments = (ListView) rowView(list, r).findViewById(R.id.comment_list);
        comments.performItemClick(comments.getChildAt(i), i, 0);
        settle(20);
    }

    private static View button(Dialog d, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the given string, ignoring case.
        // Requiring exactly one match makes an ambiguous label fail the test.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }
}
