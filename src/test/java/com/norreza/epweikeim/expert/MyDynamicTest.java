/*
 * Checks MyDynamicActivity as reached from another user's homepage. A visitor or a guest opens
 * PersonalHomepageActivity through openHomepage and taps the 动态 label, and the test builds
 * MyDynamicActivity from the Intent that tap started. The first test seeds eleven dynamics to
 * check paging by ten, newest first, the end-of-list footer and opening a row's detail; the second
 * checks the empty state of a user with none.
 */
package com.norreza.epweikeim.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.dynamic.dynamicdetail.DynamicDetailActivity;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;
import com.norreza.epweikeim.dynamic.mydynamic.MyDynamicActivity;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** A user's dynamics, opened from the 动态 entry of the user's homepage. */
public class MyDynamicTest extends ExpertTestCase {

    @Test
    public void homepageOpensTheUsersDynamicsPageByPage() throws Exception {
        String phone = newPhone();
        addUser(phone, "abc123", "访客");
        // Eleven posts make a full first page of ten plus a second page of one, and the posting
        // order makes 第11条动态 the newest.
        String uid = addUser(newPhone(), "abc123", "爱发动态的");
        for (int i = 1; i <= 11; i++) {
            api("POST", "trend", "uid", uid, "content", "第" + i + "条动态");
        }
        loginAs(phone, "abc123");
        PersonalHomepageActivity home = openHomepage(uid, "爱发动态的");
        // The homepage label carries the number of dynamics in parentheses.
        assertEquals("动态(11)", text(home, R.id.dynamic_tv));

        click(home.findViewById(R.id.dynamic_tv));
        final MyDynamicActivity dynamics = start(MyDynamicActivity.class, nextStarted());
        assertEquals("动态", text(dynamics, R.id.base_title_tv));
        final ListView list = (ListView) dynamics.findViewById(R.id.listview);
        final HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        waitFor("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getWrappedAdapter().getCount() == 10;
            }
        });
        // The list text begins with the poster's name and includes the newest post on the first
        // page.
        assertTrue(texts(list), texts(list).startsWith("[爱发动态的]"));
        assertTrue(texts(list), texts(list).contains("[第11条动态]"));

        // The last adapter position is the footer, and clicking it loads the next page.
        click(rows.getView(rows.getCount() - 1, null, list));
        waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getWrappedAdapter().getCount() == 11;
            }
        });
        // Item 10 is the last of eleven and holds the oldest post, which confirms newest-first
        // order across both pages.
        DynamicListData.TrendEntitiesBean last = (DynamicListData.TrendEntitiesBean) rows.getWrappedAdapter().getItem(10);
        assertEquals("第1条动态", last.getContent());
        // Once every page is in, the footer reads 我是有底线的！.
        assertEquals("[我是有底线的！]", texts(rows.getView(rows.getCount() - 1, null, list)));

        // a row opens that dynamic
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent detail = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        DynamicListData.TrendEntitiesBean first = (DynamicListData.TrendEntitiesBean) rows.getWrappedAdapter().getItem(0);
        assertEquals("第11条动态", first.getContent());
        assertEquals(first.getTrendId(), detail.getIntExtra("trendId", -1));
    }

    @Test
    public void noDynamicsShowsTheEmptyState() throws Exception {
        // No one logs in here: both pages are read as a guest, and with no posts the label drops
        // its count.
        String uid = addUser(newPhone(), "abc123", "不发动态的");
        PersonalHomepageActivity home = openHomepage(uid, "不发动态的");
        assertEquals("动态", text(home, R.id.dynamic_tv));
        click(home.findViewById(R.id.dynamic_tv));
        final MyDynamicActivity dynamics = start(MyDynamicActivity.class, nextStarted());
        waitFor("the empty state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(dynamics.findViewById(R.id.state_layout)).contains("[暂无数据]");
            }
        });
    }
}
