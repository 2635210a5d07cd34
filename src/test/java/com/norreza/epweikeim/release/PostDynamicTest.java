/*
 * Tests two end-to-end ways of posting a dynamic through ReleaseTaskCardActivity: from a personal
 * homepage's dynamics list with one photo, and from the main screen's release button with text
 * only. Each test logs in a fresh user, fills the form and waits for the form to finish with a
 * result. It then checks that the server store holds exactly one trend for that user. Finally it
 * hands the result back with returnTo and waits for the post's text to show on the screen that
 * opened the form.
 */
package com.norreza.epweikeim.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.dynamic.mydynamic.MyDynamicActivity;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.releasetask.ReleaseTaskCardActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

public class PostDynamicTest extends ReleaseTestCase {

    @Test
    public void myDynamicsPostTextAndPhotoThenItIsInTheFeed() throws Exception {
        // The photo has to be in the media store before the album opens; as the only picture it
        // sits at position 0, which pickPhotos picks later.
        photo("Camera", "expo.jpg", 400, 300);
        String phone = newPhone();
        String uid = addUser(phone, "secret12", "张三");
        loginAs(phone, "secret12");

        Activity home = launch(PersonalHomepageActivity.class, new Intent(app, PersonalHomepageActivity.class)
                .putExtra("uid", uid));
        waitText(screen(home), "编辑");
        click(home, R.id.dynamic_tv);
        MyDynamicActivity mine = (MyDynamicActivity) followStarted();
        waitText(screen(mine), "暂无数据");
        click(mine, R.id.base_r2_btn);
        ReleaseTaskCardActivity rel = (ReleaseTaskCardActivity) followStarted();
        // In dynamic mode the form shows 发布动态 in two adjacent texts and hides the type picker and
        // the reward amount, which the next two asserts check.
        assertTrue(texts(screen(rel)).contains("[发布动态][发布动态]"));
        assertEquals(View.GONE, rel.findViewById(R.id.btn_task_card).getVisibility());
        assertEquals(View.GONE, rel.findViewById(R.id.layout_money).getVisibility());

        // Submitting with no description is refused by the 5–150 character rule, and no trend is
        // stored.
        click(rel, R.id.btn_relese_task);
        assertEquals("描述限制5-150字", latestToast());
        pickPhotos(rel, 0);
        type(rel, R.id.edit_desc, "周末去看了一个设计展，很受启发");
        click(rel, R.id.btn_relese_task);
        waitFinishing(rel);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(rel).getResultCode());
        List<String> trends = server.store().trends(Integer.parseInt(uid));
        assertEquals(1, trends.size());
        // The trend is stored as text|photo URL; the regex escapes the dots of the server's base
        // URL so that they match literally, and it requires one jpg under files/.
        assertTrue(trends.get(0), trends.get(0).matches("周末去看了一个设计展，很受启发\\|"
                + server.baseUrl().replace(".", "\\.") + "files/\\w+\\.jpg"));

        // my dynamics reload with it, its photo shown
        returnTo(mine, rel);
        waitText(screen(mine), "周末去看了一个设计展，很受启发");
        ListView list = (ListView) mine.findViewById(R.id.listview);
        // Skipping the header views gives the first data row, which is the new post.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_layout).getVisibility());

        // The same post also appears in the discovery tab of a fresh main screen.
        Activity main = launch(MainActivity.class);
        click(main, R.id.tab_discovery);
        waitText(screen(main), "周末去看了一个设计展，很受启发");
    }

    @Test
    public void theMainScreensReleaseEntryPostsADynamicShownAtOnceInTheFeed() throws Exception {
        String phone = newPhone();
        String uid = addUser(phone, "secret12", "张三");
        loginAs(phone, "secret12");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_discovery);
        // Lets the discovery tab's requests finish before switching to the task-card tab and
        // opening the release menu.
        waitRequests();
        click(main, R.id.tab_task_card);

        click(main, R.id.main_release_btn);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 发布动态
        ReleaseTaskCardActivity rel = (ReleaseTaskCardActivity) followStarted();
        assertTrue(texts(screen(rel)).contains("[发布动态][发布动态]"));
        type(rel, R.id.edit_desc, "新店开张，欢迎来坐坐");
        click(rel, R.id.btn_relese_task);
        waitFinishing(rel);
        // This route expects the form's own DYNAMIC_POST_SUCCESS code rather than RESULT_OK.
        assertEquals(ReleaseTaskCardActivity.DYNAMIC_POST_SUCCESS, Shadows.shadowOf(rel).getResultCode());
        assertEquals(1, server.store().trends(Integer.parseInt(uid)).size());

        returnTo(main, rel);
        // After the result is handed back, the main pager is expected on page 2, and the text must
        // show without a manual reload.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        waitText(screen(main), "新店开张，欢迎来坐坐");
    }
}
