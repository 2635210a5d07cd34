/*
 * Tests MyContactsActivity, opened from the mine tab, with its invites, fans and followed-users
 * tabs. follow and follows set up and check follow relations directly against the server's
 * attention endpoints. The list helpers measure and lay out each ListView at a fixed large size so
 * its row views exist, then read names by data index. The single test pages through eleven fans
 * and follows one back from the homepage reached through the chat portrait. It then unfollows both
 * followed users through the confirm dialog.
 */
package com.norreza.epweikeim.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.widget.EpDialogUpdate;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 人脉单: who I invited, my fans and the people I follow. */
public class ContactsListTest extends ContactsTestCase {

    private static void follow(String uid, String puid) throws Exception {
        // uid becomes a follower of puid, the same direction follows(uid, puid) checks.
        request("POST", "attention/switch", "{\"uid\":\"" + uid + "\",\"puid\":\"" + puid + "\"}");
    }

    private static boolean follows(String uid, String puid) throws Exception {
        // Any data value other than 1 counts as not following.
        return request("GET", "attention/status?uid=" + uid + "&puid=" + puid, null).get("data").getAsInt() == 1;
    }

    private static <T extends Fragment> T tab(MyContactsActivity a, Class<T> cls) {
        // The first attached fragment of the class wins, so each tab class is expected once.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static ListView list(Fragment f) {
        ListView list = (ListView) f.getView().findViewById(R.id.listview);
        // Unmeasured, a ListView has no child rows; a 20000-pixel height lays out the rows this
        // test reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static int items(ListView list) {
        // Header views make the adapter a HeaderViewListAdapter; the wrapped adapter's count
        // leaves headers and footers out.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static void waitItems(final Fragment f, final int n) {
        waitFor(n + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items(list(f)) == n;
            }
        });
    }

    /** The user's name on row i. */
    private static String name(Fragment f, int i) {
        ListView list = list(f);
        // Children are counted from the first visible position and include headers: with one
        // header and no scrolling, data row 0 is child 1.
        return text(list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition()), R.id.user_name);
    }

    /** The fans page by page, a fan's chat and homepage to follow back, then unfollowing. */
    @Test
    public void fansPageFollowBackAndUnfollow() throws Exception {
        String phone = newPhone();
        String me = addUser(phone, PWD, "我");
        String[] fans = new String[11];
        for (int i = 0; i < fans.length; i++) {
            // Fans follow one after another, so 粉丝10 is the newest and listed first.
            fans[i] = addUser(newPhone(), PWD, "粉丝" + i);
            follow(fans[i], me);
        }
        String star = addUser(newPhone(), PWD, "大咖");
        follow(me, star);
        loginAs(phone, PWD);

        MainActivity main = meTab();
        click(main, R.id.contacts_layout);
        MyContactsActivity contacts = (MyContactsActivity) followStarted();
        // The invite tab's empty text shows the screen has loaded its first tab before switching.
        waitText(tab(contacts, MyInviteFragment.class).getView(), "还没有推广的达人");

        // 我的粉丝: newest first, ten a page; scrolled to the end, the rest
        click(contacts, R.id.rb_my_fans);
        MyFansFragment fansTab = tab(contacts, MyFansFragment.class);
        waitText(fansTab.getView(), "粉丝10");
        assertEquals("粉丝10", name(fansTab, 0));
        ListView fansList = list(fansTab);
        // Selecting the last row scrolls to the end, which loads the next page holding the
        // eleventh fan.
        fansList.setSelection(fansList.getCount() - 1);
        waitItems(fansTab, 11);
        Set<String> shown = new HashSet<>();
        // Eleven distinct names show that page two did not repeat rows from page one.
        for (int i = 0; i < 11; i++) {
            shown.add(name(fansTab, i));
        }
        assertEquals(11, shown.size());
        assertEquals("粉丝0", name(fansTab, 10));

        // 我的关注: the one I follow
        click(contacts, R.id.rb_my_attention);
        MyAttensFragment attens = tab(contacts, MyAttensFragment.class);
        waitItems(attens, 1);
        assertEquals("大咖", name(attens, 0));

        // a fan's row opens the chat with them; their portrait there opens the homepage
        click(contacts, R.id.rb_my_fans);
        fansList = list(fansTab);
        // Child 1 and position 1 are the first data row behind the single header, the newest fan.
        fansList.performItemClick(fansList.getChildAt(1), 1, 0);
        Intent chat = nextStarted();
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals(fans[10], chat.getData().getQueryParameter("targetId"));
        assertEquals("粉丝10", chat.getData().getQueryParameter("title"));
        // The chat intent is only read, not launched, so the portrait click goes to the IM
        // listener directly.
        IMListener.getInstance().onUserPortraitClick(app, Conversation.ConversationType.PRIVATE,
                new UserInfo(fans[10], "粉丝10", null));
        PersonalHomepageActivity home = (PersonalHomepageActivity) followStarted();
        waitText(screen(home), "关注TA");
        click(home, R.id.focus_tv);
        waitToast("关注成功");
        assertTrue(follows(me, fans[10]));

        // 我的关注 pulled to refresh: the fan followed back is on top
        click(contacts, R.id.rb_my_attention);
        // Called directly in place of a pull gesture, it reloads the list from the server.
        attens.onRefresh();
        waitItems(attens, 2);
        assertEquals("粉丝10", name(attens, 0));
        assertEquals("大咖", name(attens, 1));

        // 取消关注 asks first; the row goes, and the empty state only once none is left
        ListView attensList = list(attens);
        // Child 2 is data row 1 behind the header, the user followed from the start.
        click(attensList.getChildAt(2).findViewById(R.id.btn_cancle_attention));
        EpDialogUpdate confirm = (EpDialogUpdate) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定不再关注吗？"));
        click(confirm.findViewById(R.id.btn_ok));
        waitItems(attens, 1);
        assertFalse(follows(me, star));
        assertTrue(follows(me, fans[10]));
        // The empty text must stay hidden while one row remains.
        assertFalse(texts(attens.getView()).contains("暂无数据"));

        attensList = list(attens);
        click(attensList.getChildAt(1).findViewById(R.id.btn_cancle_attention));
        click(((EpDialogUpdate) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_ok));
        waitItems(attens, 0);
        assertFalse(follows(me, fans[10]));
        waitText(attens.getView(), "暂无数据");
    }
}
