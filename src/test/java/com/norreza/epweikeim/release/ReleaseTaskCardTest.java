/*
 * Covers the three ways into the task-card release form: hiring from a homepage through
 * ChoseTaskCardActivity, the empty state of my task cards, and the main screen's release menu.
 * Each test fills the form and checks that the server store holds the task as
 * skill|description|amount| with an empty photo field. It then follows what the success dialog
 * leads to: a radar search for matching providers, the card's detail screen, or a refreshed list.
 * The second test submits after each field it fills, so it fixes the order in which the form
 * validates its fields.
 */
package com.norreza.epweikeim.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.mine.mytaskcard.MyTaskCardActivity;
import com.norreza.epweikeim.releasetask.FacilitatorSearchActivity;
import com.norreza.epweikeim.releasetask.ReleaseTaskCardActivity;
import com.norreza.epweikeim.taskcard.chosetaskcard.ChoseTaskCardActivity;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ReleaseTaskCardTest extends ReleaseTestCase {

    @Test
    public void hiringFromAHomepageReleasesACardAndTheRadarSuggestsProviders() throws Exception {
        String phone = newPhone();
        int uid = Integer.parseInt(addUser(phone, "secret12", "张三"));
        String designer = addUser(newPhone(), "secret12", "李四");
        // Skill 101 is the one chooseFirstSkill picks (设计-Logo设计), so this user should be
        // suggested. The user with skill 106 on the next line must not be suggested.
        server.store().setSkills(Integer.parseInt(designer), "101");
        server.store().setSkills(Integer.parseInt(addUser(newPhone(), "secret12", "王五")), "106");
        loginAs(phone, "secret12");

        Activity home = launch(PersonalHomepageActivity.class, new Intent(app, PersonalHomepageActivity.class)
                .putExtra("uid", designer).putExtra("user_name", "李四"));
        waitText(screen(home), "雇佣TA");
        click(home, R.id.btn_placeorder);
        ChoseTaskCardActivity chose = (ChoseTaskCardActivity) followStarted();
        // no card yet: the choice opens the release form at once
        ReleaseTaskCardActivity rel = (ReleaseTaskCardActivity) waitStarted();
        waitSkills(rel);
        assertTrue(texts(screen(rel)).contains("[发布需求卡][需求类型]"));
        chooseFirstSkill(rel);
        type(rel, R.id.edit_desc, "为公司设计一个标志");
        type(rel, R.id.et_money, "200");
        click(rel, R.id.btn_relese_task);
        View done = waitDialog("需求单已提交成功，系统现在为您雷达搜寻匹配的服务商？");
        // One task, stored with the trailing empty field because no photo was picked.
        assertEquals(Collections.singletonList("101|为公司设计一个标志|200|"), server.store().tasks(uid));

        tap(done, "去搜寻");
        // Choosing the search finishes the form before the radar screen is followed.
        assertTrue(rel.isFinishing());
        final FacilitatorSearchActivity radar = (FacilitatorSearchActivity) followStarted();
        assertTrue(texts(screen(radar)).contains("搜寻中..."));
        // the scan runs at least 2 s before the result shows
        waitFor("suggestions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                advance(500);
                return texts(screen(radar)).contains("为您推荐");
            }
        });
        assertTrue(texts(screen(radar)).contains("[李四]"));
        // Only users whose skill matches the card's type are suggested.
        assertFalse("other skills are not suggested", texts(screen(radar)).contains("王五"));

        // back on the choice: the new card is listed
        returnTo(chose, rel);
        waitText(screen(chose), "为公司设计一个标志");
        assertTrue(texts(screen(chose)).contains("Logo设计"));
        // its right button opens the task-card form again
        click(chose, R.id.base_r3_btn);
        ReleaseTaskCardActivity again = (ReleaseTaskCardActivity) followStarted();
        // In task-card mode the reward amount is visible, unlike in the dynamic form.
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_money).getVisibility());
    }

    @Test
    public void myTaskCardsOpenTheFormWhichChecksEachField() throws Exception {
        String phone = newPhone();
        int uid = Integer.parseInt(addUser(phone, "secret12", "张三"));
        loginAs(phone, "secret12");
        // Built with a controller rather than launch so the screen can be paused and resumed later
        // to reload its list.
        ActivityController<MyTaskCardActivity> mine = Robolectric.buildActivity(MyTaskCardActivity.class,
                new Intent(app, MyTaskCardActivity.class).putExtra("uid", String.valueOf(uid))).setup();
        waitText(screen(mine.get()), "试试发任务卡，让达人帮你解决问题");
        tap(screen(mine.get()), "去看看");
        ReleaseTaskCardActivity rel = (ReleaseTaskCardActivity) followStarted();
        waitSkills(rel);
        assertTrue(texts(screen(rel)).contains("[发布需求卡][需求类型]"));

        // The checks run in a fixed order: type, description present, amount present, amount at
        // least 1, and description length last.
        click(rel, R.id.btn_relese_task);
        assertEquals("请选择需求类型", latestToast());
        chooseFirstSkill(rel);
        click(rel, R.id.btn_relese_task);
        assertEquals("请输入需求描述", latestToast());
        type(rel, R.id.edit_desc, "做个标志");
        click(rel, R.id.btn_relese_task);
        assertEquals("请输入赏金金额", latestToast());
        // 0.5 is below the minimum of 1, so the amount check fails before the description's length
        // is looked at.
        type(rel, R.id.et_money, "0.5");
        click(rel, R.id.btn_relese_task);
        assertEquals("赏金不能少于1元", latestToast());
        type(rel, R.id.et_money, "50");
        click(rel, R.id.btn_relese_task);
        // "做个标志" has only 4 characters, one short of the 5 required, so this submit is still
        // refused and nothing reaches the server.
        assertEquals("描述限制5-150字", latestToast());
        assertTrue(server.store().tasks(uid).isEmpty());

        // With 6 characters the description passes and the card is sent.
        type(rel, R.id.edit_desc, "做个公司标志");
        click(rel, R.id.btn_relese_task);
        // Declining the radar search opens the new card's detail screen as its owner (isSelf
        // true).
        tap(waitDialog("需求单已提交成功"), "放弃");
        Intent detail = nextStarted();
        assertEquals(TaskCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isSelf", false));
        assertEquals(Collections.singletonList("101|做个公司标志|50|"), server.store().tasks(uid));

        // back on my cards, the list shows the new one
        mine.pause().resume();
        waitText(screen(mine.get()), "做个公司标志");
    }

    @Test
    public void theMainScreensReleaseEntryPutsTheNewCardOnTopOfTheTaskTab() throws Exception {
        String phone = newPhone();
        int uid = Integer.parseInt(addUser(phone, "secret12", "张三"));
        loginAs(phone, "secret12");
        // the task tab opens on the need list, its newest first
        LocalConfigManage.getInstance(app).setDiscoveryType(1);
        MainActivity main = launch(MainActivity.class);
        final ListView needs = (ListView) main.findViewById(R.id.need_card_listview);
        waitRequests();
        // Switches the need list to newest first, so the new card is expected at the top.
        tap(main.findViewById(R.id.need_content_layout), "最新");
        waitRequests();

        click(main, R.id.main_release_btn);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 发布需求卡
        ReleaseTaskCardActivity rel = (ReleaseTaskCardActivity) followStarted();
        waitSkills(rel);
        chooseFirstSkill(rel);
        type(rel, R.id.edit_desc, "设计一张开业海报");
        type(rel, R.id.et_money, "120");
        click(rel, R.id.btn_relese_task);
        tap(waitDialog("需求单已提交成功"), "放弃");
        assertEquals(Collections.singletonList("101|设计一张开业海报|120|"), server.store().tasks(uid));

        returnTo(main, rel);
        waitFor("the new card on top", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first data row comes after the header views; it is null while the list has
                // no rows.
                View first = needs.getChildAt(needs.getHeaderViewsCount());
                return first != null && texts(first).contains("设计一张开业海报");
            }
        });
        // The list must also be scrolled to the top, not just contain the card.
        assertEquals(0, needs.getFirstVisiblePosition());
    }
}
