/*
 * Drives the main screen's first tab through real loads against the test server. Each test seeds
 * users, tasks or adverts through the base class's helpers and the server store, then launches
 * MainActivity. It moves between the provider and need lists with switchList and polls views with
 * waitFor or waitText until the expected rows appear. waitForProviders reads the server's
 * popular-users page itself, so the expected provider rows come from the server's answer rather
 * than fixed names. Offline runs are wrapped in try/finally so the server is back online before
 * any later step.
 */
package com.norreza.epweikeim.taskcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.WebADView;
import com.norreza.epweikeim.mine.personaldata.SkillLabelActivity;
import com.norreza.epweikeim.widget.adbanner.PointSlideView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The first tab: the provider and need lists, their banners, paging, refresh, empty and failed loads. */
public class BrowseTest extends TaskCardTestCase {

    /** Providers first; then the needs in the user's skills, newest first, ten a page. */
    @Test
    public void needListPagesAndRefreshes() throws Exception {
        // Twelve tasks priced 101 to 112 are two more than a page of ten, so load-more has
        // something to fetch. The viewer gets the same skill code as the tasks so they are
        // recommended to it.
        User publisher = user("王工", "121");
        for (int i = 1; i <= 12; i++) {
            publish(publisher.uid, "121", "施工任务" + i, String.valueOf(100 + i));
        }
        User viewer = user("李四", "121");
        logIn(viewer);
        MainActivity main = launch(MainActivity.class);
        ListView providers = (ListView) main.findViewById(R.id.cooperate_card_listview);
        // The provider list is the one shown at launch, so it is checked before switching to the
        // needs.
        waitForProviders(providers, viewer);

        switchList(main);
        final ListView list = (ListView) main.findViewById(R.id.need_card_listview);
        // Newest first: 施工任务12 was published last, so its arrival marks the first page as loaded.
        waitText(list, "施工任务12");
        assertEquals("[需求单]", texts(main.findViewById(R.id.titlebar_title_tv)));
        List<String> rows = rows(list);
        assertEquals(10, rows.size());
        // Row 0 is the newest task, priced 100 + 12 = 112, with no views yet.
        assertEquals("[工程施工][收藏][施工任务12][可接单][浏览 ][0][¥][112]", rows.get(0));

        // A thirteenth task published after the first load must appear at the top after the
        // pull-down refresh. The refresh still holds one page of ten rows rather than appending.
        publish(publisher.uid, "121", "施工任务13", "99");
        pullDown(main.findViewById(R.id.need_refresh_layout));
        waitFor("the refreshed list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).get(0).contains("施工任务13");
            }
        });
        assertEquals(10, rows(list).size());

        // After load more, all 13 tasks show and the footer reads the end-of-list text. The last
        // row, index 12, is the oldest, 施工任务1; it is matched with its closing bracket so that
        // 施工任务10 to 13 cannot match.
        scrollToEnd(list);
        tap(list, "点击加载更多");
        waitText(list, "我是有底线的！");
        rows = rows(list);
        assertEquals(13, rows.size());
        assertTrue(rows.get(12), rows.get(12).contains("施工任务1]"));
    }

    /** Each list's banner shows the server's adverts; a tap opens the advert's page. */
    @Test
    public void bannersOpenTheirPages() throws Exception {
        // Two adverts for each list's place, with links that differ by the trailing /1 and /2, so
        // the opened page proves which advert was tapped.
        for (String place : new String[]{"service", "demand"}) {
            server.store().addAdvert(place, place + "一", "", server.shareBase() + place + "/1", 0);
            server.store().addAdvert(place, place + "二", "", server.shareBase() + place + "/2", 0);
        }
        MainActivity main = launch(MainActivity.class);
        openBannerPage(main, R.id.cooperate_banner, "service");
        switchList(main);
        openBannerPage(main, R.id.need_banner, "demand");
    }

    /**
     * Waits for the given banner to hold both adverts and checks that the dots show. It then taps
     * the first page and checks that the started WebADView intent carries that advert's link and
     * title.
     */
    private void openBannerPage(MainActivity main, int bannerId, String place) {
        PointSlideView banner = (PointSlideView) main.findViewById(bannerId);
        // The banner's first child is taken as its pager and its second as the dot row.
        final ViewPager pages = (ViewPager) banner.getChildAt(0);
        // two pages (with no adverts the banner shows one page, the app's own picture)
        waitFor(place + " adverts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pages.getAdapter().getCount() == 2;
            }
        });
        assertEquals("the dots show", View.VISIBLE, banner.getChildAt(1).getVisibility());
        click(pages.getChildAt(0));
        Intent page = nextStarted();
        assertEquals(WebADView.class.getName(), page.getComponent().getClassName());
        assertEquals(server.shareBase() + place + "/1", page.getStringExtra("adUrl"));
        assertEquals(place + "一", page.getStringExtra("ad_title"));
    }

    /** No needs in the user's skills: the list asks for skills; once chosen, it recommends. */
    @Test
    public void emptyRecommendationsLeadToSkills() throws Exception {
        // The viewer is created with no skills, so its recommended list has nothing to show but
        // the prompt row, even though a task exists.
        User publisher = user("赵六", "119");
        publish(publisher.uid, "119", "客厅装修效果图", "500");
        logIn(user("钱七", null));
        MainActivity main = launch(MainActivity.class);
        switchList(main);
        ListView list = (ListView) main.findViewById(R.id.need_card_listview);
        waitText(list, "设置技能标签\n就能收到约恰为您推荐的需求单");
        assertEquals(1, rows(list).size());

        // The prompt's 设置 starts the skill screen. That screen is built from the started intent so
        // its result can later be delivered back to main.
        tap(list, "设置");
        Intent toSkills = nextStarted();
        SkillLabelActivity skills = (SkillLabelActivity) Robolectric.buildActivity(SkillLabelActivity.class, toSkills)
                .setup().get();
        final GridView labels = (GridView) skills.findViewById(R.id.gridview);
        waitFor("the skill catalogue", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return labels.getAdapter().getCount() > 0;
            }
        });
        ((ListView) skills.findViewById(R.id.listview)).performItemClick(null, 5, 5);   // 装修
        labels.performItemClick(null, 0, 0);                                           // 室内设计 (119)
        // With one label picked, the counter reads two left.
        assertEquals("[您还可以添加2个技能 室内设计]", texts(skills.findViewById(R.id.label_tv)));
        // Saving finishes the skill screen. deliverResult hands its result to MainActivity through
        // the same intent, after which the list is expected to show the single matching task.
        click(skills, R.id.base_r3_btn);
        waitFinishing(skills);
        deliverResult(main, toSkills, skills);

        waitText(list, "客厅装修效果图");
        assertEquals(1, rows(list).size());
    }

    /** A load that fails shows the retry row in place of the list; tapping it loads again. */
    @Test
    public void failedLoadOffersRetry() throws Exception {
        user("孙八", "120");
        MainActivity main;
        ListView list;
        // The first launch loads with the server offline. finally turns the server back on even if
        // the wait fails, so the rest of this test and later ones get a working server.
        server.setOffline(true);
        try {
            main = launch(MainActivity.class);
            list = (ListView) main.findViewById(R.id.cooperate_card_listview);
            waitText(list, "网络不给力，请稍后重试");
        } finally {
            server.setOffline(false);
        }
        // The retry row is the only row. Tapping it must load the real providers, checked as a
        // guest because nobody logged in.
        assertEquals(1, rows(list).size());
        tap(list, "网络不给力，请稍后重试");
        waitForProviders(list, null);
    }

    /** The popular providers list shows the server's first page (as this viewer, or a guest). */
    private static void waitForProviders(final ListView list, User viewer) throws Exception {
        // The expected first page is fetched straight from the server with start=0 and rows=10; a
        // null viewer sends an empty uid.
        JsonArray page = api("GET", "recommend/popular/users?start=0&rows=10&uid=" + (viewer == null ? "" : viewer.uid),
                null).getAsJsonObject().getAsJsonArray("searchUserEntities");
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < page.size(); i++) {
            names.add("[" + page.get(i).getAsJsonObject().get("name").getAsString() + "]");
        }
        // With an empty page, the wait below would pass on an empty list before anything loaded,
        // so the page must not be empty.
        assertFalse(names.isEmpty());
        waitFor("the providers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches on both count and order: each row must begin with the bracketed name at
                // the same index.
                List<String> rows = rows(list);
                if (rows.size() != names.size()) {
                    return false;
                }
                for (int i = 0; i < rows.size(); i++) {
                    if (!rows.get(i).startsWith(names.get(i))) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
