/*
 * Tests applicants and invitations on need cards. The server is set up through helpers before any
 * screen opens. In the first test the publisher agrees to an applicant, which starts escrow and
 * sets the task status to 1. Paying the escrow sets status 2, closes the applicants screen with a
 * success code, and shows the card as 未交付 to the worker. In the second the provider refuses one
 * invitation and accepts another, and the publisher's list shows the outcome.
 */
package com.norreza.epweikeim.needcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.needcard.NeedCardActivity;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.taskcard.taskcommon.EscrowFeeActivity;
import com.norreza.epweikeim.taskcard.taskcommon.NeedCardApplicantActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;

/** The publisher's applicants, and the invitations a provider receives: agree or refuse. */
public class ApplicantsTest extends NeedCardTestCase {

    @Test
    public void applicantAgreedThenEscrow() throws Exception {
        int me = user("冯雇主");
        int worker = user("陈设计");
        int taskId = publish(me, "公司宣传册设计", "600");
        apply(taskId, worker);
        // The publisher's wallet holds exactly the 600 that the escrow later pays.
        wallet(me, "600");
        login(me);

        // 我发布的 -> 需求单详情 -> 意向服务商
        NeedCardActivity list = openMine(R.id.posted_layout);
        // The published card is row 0 of 我发布的, and tapping it opens its detail.
        tapRow(list, R.id.taskcard_listview, 0);
        final TaskCardDetailActivity detail = (TaskCardDetailActivity) followStarted();
        // the row is enabled by default: wait for the loaded task's applicant count
        waitFor("the applicants row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已有1人申请".equals(((TextView) detail.findViewById(R.id.tv_apply_num)).getText().toString());
            }
        });
        // The applicants button is pressed only after the applicant count has loaded.
        click(detail.findViewById(R.id.btn_2_appliesMember));
        Activity applicants = followStarted();
        assertEquals(NeedCardApplicantActivity.class, applicants.getClass());
        waitList(applicants);
        assertEquals("意向服务商", title(applicants));
        View row = rowView(applicants, R.id.listview, 0);
        // texts() wraps each text in brackets, so contains() matches whole labels such as [陈设计]
        // and not parts of them.
        assertTrue(texts(row), texts(row).contains("[陈设计]") && texts(row).contains("[同意并托管酬金]"));

        // Agreeing starts the escrow screen with the task's id and cash. It also moves the task to
        // status 1 before any payment.
        click(row.findViewById(R.id.operator_tv));
        Activity escrow = waitStarted(EscrowFeeActivity.class);
        assertEquals(String.valueOf(taskId), escrow.getIntent().getStringExtra("taskId"));
        assertEquals("600", escrow.getIntent().getStringExtra("taskCash"));
        assertEquals(1, server.store().taskStatus(taskId));
        // A final copy is needed so the anonymous Callable can read the applicants screen.
        final Activity reloaded = applicants;
        waitFor("the applicant agreed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(rowView(reloaded, R.id.listview, 0)).contains("[托管酬金]");
            }
        });

        // 托管成功后意向服务商页关掉，详情页知道状态变了
        waitWallet(escrow);
        // The wallet must have loaded before the confirm button is tapped.
        click(escrow, R.id.confirm_tv);
        enterPayPassword(PAY_PWD);
        waitToast("托管成功");
        // The escrow result is handed back to the applicants screen. It then finishes with
        // APPLICANT_SUCCESS, so the screen that opened it learns that the state changed.
        returnResult(applicants, escrow);
        assertTrue(applicants.isFinishing());
        assertEquals(NeedCardApplicantActivity.APPLICANT_SUCCESS, Shadows.shadowOf(applicants).getResultCode());
        // Only after payment does the task reach status 2.
        assertEquals(2, server.store().taskStatus(taskId));

        // 服务商那边：我接到的里这张卡已托管，待交付
        login(worker);
        // The same card, seen from the worker's 我接到的 list, is escrowed and not yet delivered.
        NeedCardActivity received = openMine(R.id.received_layout);
        View card = rowView(received, R.id.taskcard_listview, 0);
        assertTrue(texts(card), texts(card).contains("[公司宣传册设计]") && texts(card).contains("[未交付]"));
    }

    @Test
    public void invitationsRefusedAndAccepted() throws Exception {
        int boss = user("蒋雇主");
        int me = user("沈设计");
        int first = publish(boss, "小程序界面设计", "900");
        int second = publish(boss, "活动海报三张", "200");
        call("PUT", "tasks/apply/assign", json("uid", boss, "taskId", first, "assignUid", me));
        call("PUT", "tasks/apply/assign", json("uid", boss, "taskId", second, "assignUid", me));
        login(me);

        NeedCardActivity list = openMine(R.id.received_layout);
        assertEquals("我接到的", title(list));
        // The newest invitation is row 0, so the second task published comes first.
        assertEquals(2, items(list, R.id.taskcard_listview));
        View newest = rowView(list, R.id.taskcard_listview, 0);
        assertTrue(texts(newest), texts(newest).contains("[活动海报三张]") && texts(newest).contains("[雇主邀请]"));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.agree_refuse_layout).getVisibility());

        // Refusing updates the row in place and hides its agree and refuse buttons.
        click(newest.findViewById(R.id.refuse_tv));
        waitToast("已拒绝");
        // The row view is fetched again because the list redraws it after the refusal.
        newest = rowView(list, R.id.taskcard_listview, 0);
        assertTrue(texts(newest), texts(newest).contains("[已拒绝接单]"));
        assertEquals(View.GONE, newest.findViewById(R.id.agree_refuse_layout).getVisibility());

        // Row 1 is the first task, and it is the one accepted.
        click(rowView(list, R.id.taskcard_listview, 1).findViewById(R.id.agree_tv));
        waitToast("接单成功");
        View accepted = rowView(list, R.id.taskcard_listview, 1);
        assertTrue(texts(accepted), texts(accepted).contains("[已接单]") && texts(accepted).contains("[未托管酬金]"));
        // Accepting moves the first task to status 1, while the refused second stays at status 0.
        assertEquals(1, server.store().taskStatus(first));
        assertEquals(0, server.store().taskStatus(second));

        // 雇主那边：接受的一张等托管，拒绝的一张仍待接单
        login(boss);
        NeedCardActivity posted = openMine(R.id.posted_layout);
        // Both rows are joined, so the check does not depend on their order in the publisher's
        // list.
        String shown = texts(rowView(posted, R.id.taskcard_listview, 0)) + texts(rowView(posted, R.id.taskcard_listview, 1));
        assertTrue(shown, shown.contains("[活动海报三张]") && shown.contains("[待接单]") && shown.contains("[未托管酬金]"));
        // The refused invitation is stored on the server as an apply entry with status 2.
        assertEquals(2, call("GET", "tasks/apply/" + second, null).getAsJsonObject("data")
                .getAsJsonArray("userApplyEntities").get(0).getAsJsonObject().get("status").getAsInt());
    }
}
