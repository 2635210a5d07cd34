package com.norreza.epweikeim.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.model.ExpertListData;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** Browsing experts: the second tab's list, its pages and the saved filters above it. */
public class ExpertBrowseTest extends ExpertTestCase {

    @Test
    public void savedFiltersPickTheListAndItPages() throws Exception {
        String phone = newPhone();
        addUser(phone, "abc123", "找人的");
        // Eleven experts in 温州, aged 31, industry 8: one more than the first page of ten, so the
        // footer has a second page to load.
        for (int i = 1; i <= 11; i++) {
            expert("温州" + i, "2", 31, "330000", "浙江省", "330300", "温州市", "8");
        }
        String ningbo = expert("宁波甲", "2", 31, "330000", "浙江省", "330200", "宁波市", "8");
        // Differs from 宁波甲 only in sex ("1" against the filter's "2"), so the 宁波 filter must leave
        // this expert out.
        expert("宁波男", "1", 31, "330000", "浙江省", "330200", "宁波市", "8");
        loginAs(phone, "abc123");
        // two filters this user saved before (the filter job saves them through its screens)
        saveFilter(0, null, filter("温州餐饮", "8", "餐饮服务", "330000", "浙江省", "330300", "温州市", "2", "30", "35"));
        saveFilter(1, null, filter("宁波餐饮", "8", "餐饮服务", "330000", "浙江省", "330200", "宁波市", "2", "30", "35"));

        MainActivity main = launch(MainActivity.class);
        View tab = openExpertTab(main);
        final ListView list = (ListView) tab.findViewById(R.id.listview);
        // The first page holds ten of the eleven 温州 experts.
        waitRows(list, 10);
        View chips = tab.findViewById(R.id.choose_grid);
        assertEquals("[温州餐饮][宁波餐饮]", texts(chips));
        // With saved filters present, the hint above the list is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.choose_hint).getVisibility());
        assertEquals("温州1", row(list, 0).getName());
        assertTrue(texts(list), texts(list).contains("[温州1][31][温州市 ][技能：餐饮服务　]"));

        // the footer loads the next page: the eleventh expert, and no more
        assertEquals("[点击加载更多]", texts(footer(list)));
        // footer() gets the footer view through the adapter's last position, so clicking it runs
        // the list's load-more handling.
        click(footer(list));
        waitRows(list, 11);
        assertEquals("温州11", row(list, 10).getName());
        // Once the last page has arrived, the footer's text changes to 没有更多人才.
        assertTrue(texts(footer(list)), texts(footer(list)).contains("[没有更多人才]"));

        // the second filter: only the woman in 宁波
        click(withText(chips, "宁波餐饮"));
        waitFor("宁波 list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 1 && "宁波甲".equals(row(list, 0).getName());
            }
        });

        // the avatar opens the expert's homepage
        click(list.getChildAt(1).findViewById(R.id.item_head));
        Intent home = nextStarted();
        assertEquals(PersonalHomepageActivity.class.getName(), home.getComponent().getClassName());
        // The homepage receives, as a string extra, the uid that addUser returned for 宁波甲.
        assertEquals(ningbo, home.getStringExtra("uid"));
        assertEquals("宁波甲", home.getStringExtra("user_name"));
        assertEquals("来自人才", home.getStringExtra("source_text"));

        // a row starts a chat with that expert
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent chat = nextStarted();
        // The chat opens through a URI rather than an activity class. Uri.decode turns the
        // percent-escaped title back into plain text so it can be compared.
        assertEquals("rong://com.norreza.epwkim/conversation/private?targetId=" + ningbo
                + "&title=宁波甲", Uri.decode(chat.getData().toString()));
    }

    @Test
    public void filterNobodyFitsShowsTheEmptyState() throws Exception {
        String phone = newPhone();
        addUser(phone, "abc123", "找人的");
        loginAs(phone, "abc123");
        // nobody is 99 to 100
        saveFilter(0, null, filter("百岁", "1", "互联网", "110000", "北京市", "110100", "北京市", "0", "99", "100"));
        MainActivity main = launch(MainActivity.class);
        View tab = openExpertTab(main);
        final View state = tab.findViewById(R.id.layout);
        waitFor("the empty state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the empty view lies over the list
                return texts(state).endsWith("[暂无数据]");
            }
        });
        // The wrapped adapter holds no item, so the empty view reflects an empty list rather than
        // a list that is merely hidden.
        assertEquals(0, rows((ListView) tab.findViewById(R.id.listview)));
    }

    /**
     * Counts only the wrapped adapter's items, so the header and footer never add to the number.
     */
    private static int rows(ListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        return a.getWrappedAdapter().getCount();
    }

    /**
     * Returns the bean behind item i, so tests can compare names without parsing the row's text.
     */
    private static ExpertListData.FindFilterEntitiesBean row(ListView list, int i) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        return (ExpertListData.FindFilterEntitiesBean) a.getWrappedAdapter().getItem(i);
    }

    private static View footer(ListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        // The outer adapter's last position is the footer, so getView hands back the footer view
        // instead of building a row.
        View f = a.getView(a.getCount() - 1, null, list);
        assertNotNull(f);
        return f;
    }

    /**
     * Polls because each page arrives only after its HTTP reply.
     */
    private static void waitRows(final ListView list, final int n) {
        waitFor(n + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == n;
            }
        });
    }
}
