/*
 * Drives the "雇佣TA" flow: each test creates users and tasks through the shared helpers, logs in,
 * opens the provider's homepage and taps its order button, then follows whatever screen that
 * starts. The first test picks the only open task in the chooser, confirms the dialog and then
 * reads the provider's "receive" row from the server. The second test shows two things: with no
 * open task the button leads to the release screen, and a provider who already applied is refused
 * while the chooser stays open.
 */
package com.norreza.epweikeim.needcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.releasetask.ReleaseTaskCardActivity;
import com.norreza.epweikeim.taskcard.chosetaskcard.ChoseTaskCardActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** Sending one of my open tasks to a provider from the provider's homepage ("雇佣TA"). */
public class AssignTest extends NeedCardTestCase {

    /** The provider's homepage, then its order button: the task chooser, or whatever it opens. */
    private void openChooser(int provider, String name) {
        // The homepage gets the provider's id as a string extra "uid" and the display name as
        // "user_name".
        Intent intent = new Intent(app, PersonalHomepageActivity.class);
        intent.putExtra("uid", String.valueOf(provider));
        intent.putExtra("user_name", name);
        PersonalHomepageActivity home = launch(PersonalHomepageActivity.class, intent);
        // The order button is tapped only after the homepage's "加载中..." text is gone under
        // R.id.layout. Callers must follow the started screen themselves.
        waitList(home);
        click(home, R.id.btn_placeorder);
    }

    @Test
    public void taskSentToProvider() throws Exception {
        int me = user("林雇主");
        int provider = user("高设计");
        int taskId = publish(me, "年会邀请函设计", "120");
        login(me);

        openChooser(provider, "高设计");
        Activity chooser = followStarted();
        assertEquals(ChoseTaskCardActivity.class, chooser.getClass());
        waitList(chooser);
        assertEquals("选择需求单", title(chooser));
        // The send button starts disabled. The row tap below, which checks the row's checkbox, is
        // what makes a pick.
        assertFalse(chooser.findViewById(R.id.btn_send).isEnabled());
        assertTrue(texts(rowView(chooser, R.id.list, 0)).contains("[年会邀请函设计]"));

        // The tap goes to the row's own R.id.root view, not through the list's item click.
        click(rowView(chooser, R.id.list, 0).findViewById(R.id.root));
        assertTrue(((CheckBox) rowView(chooser, R.id.list, 0).findViewById(R.id.cb_collect_state)).isChecked());
        click(chooser, R.id.btn_send);
        // The dialog names the skill 海报设计 because publish always uses SKILL.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("您已将类型为海报设计的需求单发送给高设计"));
        click(dialog().findViewById(R.id.btn_ok));
        waitToast("指派成功，请等待服务商接单");
        assertTrue(chooser.isFinishing());

        // row() scans GET {uid}/tasks/receive for this task id and returns null if it is not
        // there. Here the row must exist, typed "assign" with applyStatus 1.
        JsonObject invited = row(provider, "receive", taskId);
        assertEquals("assign", invited.get("applyType").getAsString());
        assertEquals(1, invited.get("applyStatus").getAsInt());
    }

    @Test
    public void nothingToSendAndProviderAlreadyApplied() throws Exception {
        int me = user("郭雇主");
        int provider = user("梁设计");
        login(me);

        // 没有待接单的需求单：去发布新需求
        openChooser(provider, "梁设计");
        // The started screen is followed but not used: with no open task a ReleaseTaskCardActivity
        // start follows, so the wait polls the next started intent until it names that class.
        followStarted();
        waitFor("the release screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = nextStarted();
                return next != null && next.getComponent().getClassName().equals(ReleaseTaskCardActivity.class.getName());
            }
        });

        int taskId = publish(me, "微信表情包一套", "200");
        // The provider applies before the second visit, so the send below is refused.
        apply(taskId, provider);
        openChooser(provider, "梁设计");
        Activity chooser = followStarted();
        waitList(chooser);
        click(rowView(chooser, R.id.list, 0).findViewById(R.id.root));
        click(chooser, R.id.btn_send);
        click(dialog().findViewById(R.id.btn_ok));
        waitToast("该服务商已申请或已被邀请");
        assertFalse(chooser.isFinishing());
        // The provider's row is still in the "apply" list with type "apply", so the refused send
        // changed nothing.
        assertEquals("apply", row(provider, "apply", taskId).get("applyType").getAsString());
    }
}
