/*
 * Exercises PersonalHomepageActivity as another user or a guest sees it. Each test seeds a profile
 * through the test server's API or store, opens the page with openHomepage, and checks either the
 * page's rendered text or the Intent a button started. texts joins each piece of text in brackets,
 * so long assertions compare whole runs of the page in screen order. The follow test also reads
 * the state back from the server's attention/status endpoint.
 */
package com.norreza.epweikeim.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.mine.needcard.NeedCardActivity;
import com.norreza.epweikeim.taskcard.chosetaskcard.ChoseTaskCardActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A user's homepage as others see it: the header, appraisals, follow, share, talk, hire, the user's cards. */
public class PersonalHomepageTest extends ExpertTestCase {

    @Test
    public void headerShowsTheProfileAndAppraisalsPage() throws Exception {
        String phone = newPhone();
        addUser(phone, "abc123", "访客");
        String uid = expert("李设计", "2", 28, "330000", "浙江省", "330100", "杭州市", "6");
        api("POST", "skill/add/" + uid, "skillIdStr", "101,103");
        api("PUT", "userInfo/company", "uid", uid, "company", "西湖设计");
        api("PUT", "userInfo/position", "uid", uid, "position", "设计总监");
        api("PUT", "userInfo/years", "uid", uid, "years", "6");
        api("PUT", "userInfo/introduction", "uid", uid, "introduction", "做了六年品牌设计");
        // Three schools are added, but only the first two show until the arrow is tapped. School i
        // runs from 200i-09-01 to 200(i+4)-07-01, so school 1 shows 2001-09 to 2005-07: dates keep
        // only year and month.
        for (int i = 1; i <= 3; i++) {
            api("POST", "edu", "uid", uid, "school", "学校" + i, "profession", "专业" + i, "education", "本科",
                    "timeBegin", "200" + i + "-09-01", "timeEnd", "200" + (i + 4) + "-07-01");
        }
        // The end date 1000-01-01 is rendered as 至今 on the page.
        api("POST", "work", "uid", uid, "company", "西湖设计", "position", "设计总监",
                "timeBegin", "2018-03-01", "timeEnd", "1000-01-01");
        api("POST", "worksPic", "uid", uid, "worksNmae", "茶叶包装", "link", "", "worksPic", server.baseUrl() + "a.png");
        api("POST", "tasks", "uid", uid, "skillId", "101", "taskDesc", "找人做个Logo", "taskCash", "300");
        api("POST", "trend", "uid", uid, "content", "今天交了稿");
        // Eleven appraisals from one buyer give a first page of ten and a second page of one, with
        // 评价11 as the newest.
        int buyer = Integer.parseInt(addUser(newPhone(), "abc123", "买家"));
        for (int i = 1; i <= 11; i++) {
            server.store().addEvaluation(Integer.parseInt(uid), buyer, "评价" + i);
        }
        loginAs(phone, "abc123");

        PersonalHomepageActivity home = openHomepage(uid, "李设计");
        View page = home.getWindow().getDecorView();
        // Position and company are joined as 设计总监 西湖设计, followed by the years. The counters start
        // at 0 for a fresh profile, and the single trend and task give 动态(1) and 需求(1).
        assertTrue(texts(page), texts(page).startsWith("[李设计][设计总监 西湖设计 6年经验][活跃度 0.0][关注 0][粉丝 0][洽谈数 0]"
                + "[Logo设计][UI设计][所在城市：][浙江省 杭州市][动态(1)][需求(1)]"
                + "[教育经历][学校1(专业1)][2001-09][至][2005-07][学校2(专业2)][2002-09][至][2006-07]"
                + "[工作经历][西湖设计(设计总监)][2018-03][至][至今][个人简介][做了六年品牌设计][作品秀][茶叶包装][评价]"));
        // The page text ends with the three bottom buttons.
        assertTrue(texts(page), texts(page).endsWith("[关注TA][和TA聊聊][雇佣TA]"));
        // the third school shows once the arrow opens the list
        click(home.findViewById(R.id.edu_arrow_iv));
        assertTrue(texts(page), texts(page).contains("[学校3(专业3)]"));

        // appraisals: newest first, ten a page, the footer loads the rest
        ListView list = (ListView) home.findViewById(R.id.listview);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(10, rows.getWrappedAdapter().getCount());
        // Position getHeadersCount() is the first appraisal, because header views come before the
        // wrapped rows.
        assertTrue(texts(rows.getView(rows.getHeadersCount(), null, list)).startsWith("[评价11]"));
        // The last adapter position is the footer that loads the next page.
        click(rows.getView(rows.getCount() - 1, null, list));
        waitFor("second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getWrappedAdapter().getCount() == 11;
            }
        });
        assertTrue(texts(rows.getView(rows.getHeadersCount() + 10, null, list)).startsWith("[评价1]"));
        assertEquals("[我是有底线的！]", texts(rows.getView(rows.getCount() - 1, null, list)));
    }

    @Test
    public void followThenUnfollowIsReadBackOnReopening() throws Exception {
        String phone = newPhone();
        String me = addUser(phone, "abc123", "粉丝");
        String uid = addUser(newPhone(), "abc123", "被关注的");
        loginAs(phone, "abc123");
        PersonalHomepageActivity home = openHomepage(uid, "被关注的");
        assertEquals("关注TA", text(home, R.id.focus_tv));

        // Following updates the button and the fan count at once, and the server's
        // attention/status for this pair becomes 1.
        click(home, R.id.focus_tv);
        waitToast("关注成功");
        assertEquals("已关注", text(home, R.id.focus_tv));
        assertEquals("粉丝 1", text(home, R.id.fensi_tv));
        assertEquals(1, api("GET", "attention/status", "uid", me, "puid", uid).get("data").getAsInt());

        home.finish();
        // A new homepage instance still shows the follow and the fan count, so the state outlives
        // the closed page.
        home = openHomepage(uid, "被关注的");
        assertEquals("已关注", text(home, R.id.focus_tv));
        assertEquals("粉丝 1", text(home, R.id.fensi_tv));
        // Tapping again unfollows, and the label, the fan count and the server status all return
        // to their starting values.
        click(home, R.id.focus_tv);
        waitToast("已取消关注");
        assertEquals("关注TA", text(home, R.id.focus_tv));
        assertEquals("粉丝 0", text(home, R.id.fensi_tv));
        assertEquals(0, api("GET", "attention/status", "uid", me, "puid", uid).get("data").getAsInt());
    }

    @Test
    public void shareFromTheMenuCopiesTheLinkAndReportsAMissingClient() throws Exception {
        String phone = newPhone();
        addUser(phone, "abc123", "访客");
        String uid = addUser(newPhone(), "abc123", "被分享的");
        loginAs(phone, "abc123");
        PersonalHomepageActivity home = openHomepage(uid, "被分享的");

        // more_ib opens a list dialog offering share and report.
        click(home, R.id.more_ib);
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals("[分享][举报]", texts(menu));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // The share panel appears after the menu item, so the test waits for a showing dialog that
        // has the copy-link entry.
        waitFor("the share panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog().isShowing()
                        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[复制链接]");
            }
        });
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("[分享到][微信][QQ][复制链接]", texts(panel));
        click(withText(panel, "复制链接"));
        assertEquals("链接已复制到剪贴板", latestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the server's share base plus homepage.jsp with the user's uid as the
        // query.
        assertEquals(server.shareBase() + "homepage.jsp?uid=" + uid, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // no WeChat on this phone: the share fails and says so
        home.findViewById(R.id.more_ib).performClick();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        waitFor("the share panel again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog().isShowing()
                        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[微信]");
            }
        });
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
        waitToast("分享失败");
    }

    @Test
    public void talkOpensTheChatWithTheUser() throws Exception {
        String phone = newPhone();
        addUser(phone, "abc123", "访客");
        String uid = addUser(newPhone(), "abc123", "聊天对象");
        loginAs(phone, "abc123");
        PersonalHomepageActivity home = openHomepage(uid, "聊天对象");

        click(home, R.id.btn_talk);
        Intent chat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("rong://com.norreza.epwkim/conversation/private?targetId=" + uid + "&title=聊天对象",
                android.net.Uri.decode(chat.getData().toString()));
        assertTrue(home.isFinishing());
    }

    @Test
    public void hireOpensTheChoiceOfMyOpenCards() throws Exception {
        String phone = newPhone();
        String me = addUser(phone, "abc123", "雇主");
        String uid = addUser(newPhone(), "abc123", "服务商");
        // The task is posted by the logged-in hirer, not by the page's owner, and it is this task
        // that the chooser lists.
        api("POST", "tasks", "uid", me, "skillId", "102", "taskDesc", "设计一张海报", "taskCash", "200");
        loginAs(phone, "abc123");
        PersonalHomepageActivity home = openHomepage(uid, "服务商");

        click(home, R.id.btn_placeorder);
        Intent toChoose = nextStarted();
        // The chooser learns whom to assign through the assignUid and assignName extras.
        assertEquals(uid, toChoose.getStringExtra("assignUid"));
        assertEquals("服务商", toChoose.getStringExtra("assignName"));
        final ChoseTaskCardActivity choose = start(ChoseTaskCardActivity.class, toChoose);
        waitFor("my open cards", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(choose.getWindow().getDecorView()).contains("设计一张海报");
            }
        });
        assertEquals("选择需求单", text(choose, R.id.base_title_tv));
    }

    @Test
    public void publishedCardsOpenTheUsersCardList() throws Exception {
        String phone = newPhone();
        addUser(phone, "abc123", "访客");
        String uid = addUser(newPhone(), "abc123", "发布者");
        api("POST", "tasks", "uid", uid, "skillId", "104", "taskDesc", "包装盒设计", "taskCash", "500");
        loginAs(phone, "abc123");
        PersonalHomepageActivity home = openHomepage(uid, "发布者");
        // The label counts the owner's cards, and the card list's title is the owner's name
        // followed by 的需求单.
        assertEquals("需求(1)", text(home, R.id.needcard_tv));

        click(home.findViewById(R.id.needcard_tv));
        final NeedCardActivity cards = start(NeedCardActivity.class, nextStarted());
        waitFor("the user's cards", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(cards.getWindow().getDecorView()).contains("包装盒设计");
            }
        });
        assertEquals("发布者的需求单", text(cards, R.id.base_title_tv));
    }

    /** A guest sees the page, but following, talking and hiring ask to log in first. */
    @Test
    public void guestIsAskedToLogInToFollowTalkOrHire() throws Exception {
        String uid = addUser(newPhone(), "abc123", "游客看的");
        PersonalHomepageActivity home = openHomepage(uid, "游客看的");
        // Each of the three buttons starts LoginForPassWordActivity with flag 1 instead of acting,
        // so the follow label and the fan count stay untouched afterwards.
        for (int id : new int[]{R.id.focus_tv, R.id.btn_talk, R.id.btn_placeorder}) {
            click(home, id);
            Intent login = nextStarted();
            assertEquals(LoginForPassWordActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(1, login.getIntExtra("flag", 0));
        }
        assertEquals("关注TA", text(home, R.id.focus_tv));
        assertEquals("粉丝 0", text(home, R.id.fensi_tv));
    }

    /** Nobody has appraised this user yet: the appraisals part is not shown. */
    @Test
    public void noAppraisalsHidesTheirPart() throws Exception {
        String uid = addUser(newPhone(), "abc123", "新人");
        PersonalHomepageActivity home = openHomepage(uid, "新人");
        assertEquals(View.GONE, home.findViewById(R.id.appraise_layout).getVisibility());
        assertEquals(0, ((HeaderViewListAdapter) ((ListView) home.findViewById(R.id.listview)).getAdapter())
                .getWrappedAdapter().getCount());
    }

}
