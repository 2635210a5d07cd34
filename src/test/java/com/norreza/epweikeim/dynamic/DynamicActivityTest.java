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

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;

/** The discovery tab's second page: the activities, each opening its page in WebADView. */
public class DynamicActivityTest extends DynamicTestCase {

    @Test
    public void activitiesPageAndOpenInWebView() throws Exception {
        // the only test that adds activities, so the list holds just these
        for (int i = 1; i <= 11; i++) {
            server.store().addAction("活动" + i, "", server.shareBase() + "action/" + i);
        }
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_discovery);
        click(main, R.id.activity_layout);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpage)).getCurrentItem());
        View page = page(main, ActivityFragment.class).getView();
        waitLoaded(page);
        final ListView list = (ListView) page.findViewById(R.id.listview);
        assertEquals(10, items(list));
        assertTrue(texts(rowView(list, 0)).contains("[活动1]"));

        loadMore(list);
        waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items(list) == 11;
            }
        });

        tapRow(list, 10);
        Intent open = nextStarted();
        assertEquals(WebADView.class.getName(), open.getComponent().getClassName());
        assertEquals("活动11", open.getStringExtra("ad_title"));
        WebADView web = launch(WebADView.class, open);
        assertEquals(server.shareBase() + "action/11",
                Shadows.shadowOf((WebView) web.findViewById(R.id.ad_view)).getLastLoadedUrl());
    }
}
