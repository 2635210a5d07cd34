/*
 * Covers the activities list on the discovery tab's second page, and the JavaScript login bridge
 * in WebADView. The first test adds eleven activities on the server, checks the list pages ten
 * then eleven, and follows a row tap through the started Intent to the URL the WebView loads.
 * pageLogin opens WebADView on a given URL, calls the bridge's login(int) by reflection the way a
 * page script would, drains the main looper, and returns the last URL loaded.
 */
package com.norreza.epweikeim.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.WebADView;
import com.norreza.epweikeim.utils.LocalConfigManage;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The discovery tab's second page: the activities, each opening its page in WebADView. */
public class DynamicActivityTest extends DynamicTestCase {

    @Test
    public void activitiesPageAndOpenInWebView() throws Exception {
        // the only test that adds activities, so the list holds just these
        for (int i = 1; i <= 11; i++) {
            // Eleven entries fill one page of ten plus one on the next. Row index 10 is then
            // "活动11".
            server.store().addAction("活动" + i, "", server.shareBase() + "action/" + i);
        }
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_discovery);
        click(main, R.id.activity_layout);
        // Tapping activity_layout moves the pager to index 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpage)).getCurrentItem());
        View page = page(main, ActivityFragment.class).getView();
        waitLoaded(page);
        final ListView list = (ListView) page.findViewById(R.id.listview);
        assertEquals(10, items(list));
        // The first row is the first activity added, so this list is in insertion order.
        assertTrue(texts(rowView(list, 0)).contains("[活动1]"));

        loadMore(list);
        waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items(list) == 11;
            }
        });

        // Taps the eleventh row. Its title and URL must travel in the Intent's extras.
        tapRow(list, 10);
        Intent open = nextStarted();
        assertEquals(WebADView.class.getName(), open.getComponent().getClassName());
        assertEquals("活动11", open.getStringExtra("ad_title"));
        // Launching with the captured Intent makes WebADView read exactly the extras the row sent.
        WebADView web = launch(WebADView.class, open);
        assertEquals(server.shareBase() + "action/11",
                Shadows.shadowOf((WebView) web.findViewById(R.id.ad_view)).getLastLoadedUrl());
    }

    /** A page's 登录 call hands the account's token to the app's own pages only, not to another site. */
    @Test
    public void pageLoginGetsTheTokenOnOwnPagesOnly() throws Exception {
        login(user("甲"));
        String token = LocalConfigManage.getInstance(app).getAccessToken();
        String pushed = pageLogin(server.shareBase() + "action/1");
        // On the app's own pages the last load is a javascript:successLogin( call carrying the
        // token. On an outside site the last URL stays the page itself, so nothing was pushed.
        assertTrue(pushed, pushed.startsWith("javascript:successLogin(") && pushed.contains(token));
        assertEquals("http://example.org/works/1", pageLogin("http://example.org/works/1"));
    }

    /** Opens the page as a link does, lets its script call the app's login, returns the last URL loaded. */
    private String pageLogin(String url) throws Exception {
        // Uses the same extras a link passes, "from" and "adUrl".
        WebADView web = launch(WebADView.class, new Intent(app, WebADView.class).putExtra("from", 1).putExtra("adUrl", url));
        ShadowWebView page = Shadows.shadowOf((WebView) web.findViewById(R.id.ad_view));
        Object bridge = page.getJavascriptInterface("android");
        Method login = bridge.getClass().getMethod("login", int.class);
        // The bridge's class may not be public, and invoking a public method reflectively through
        // a non-public class then needs setAccessible.
        login.setAccessible(true);
        login.invoke(bridge, 0);
        // Lets the work the bridge posts to the main thread run before the last URL is read.
        ShadowLooper.idleMainLooper();
        return page.getLastLoadedUrl();
    }
}
