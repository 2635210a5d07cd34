/*
 * Tests appraising the worker of a delivered task. Helpers drive the task through choose, fund,
 * escrow and pay on the server, in that order. Then the publisher opens the appraisal from 我发布的,
 * submits all three ratings with a comment, and sees the card marked appraised. Finally the task
 * detail leads to the worker's homepage, where the comment is listed.
 */
package com.norreza.epweikeim.needcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.mine.needcard.NeedCardActivity;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.taskcard.taskcommon.NeedCardAppraiseActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** Appraising the worker of a delivered task; the appraisal shows on the worker's homepage. */
public class AppraiseTest extends NeedCardTestCase {

    @Test
    public void appraisalShownOnWorkersHomepage() throws Exception {
        int me = user("马雇主");
        int worker = user("罗设计");
        int taskId = publish(me, "餐厅菜单设计", "350");
        choose(taskId, me, worker);
        wallet(me, "350");
        escrow(taskId, me, "350");
        // The payment goes through taskPay with the pay password in its sent form; this puts the
        // task in the state that offers an appraisal.
        call("POST", me + "/wallet/task/" + taskId + "/taskPay", json("toUid", worker, "passwd", sentPassword(PAY_PWD)));
        login(me);

        NeedCardActivity list = openMine(R.id.posted_layout);
        // On this card, operator_two_tv is the button that opens the appraisal screen.
        click(rowView(list, R.id.taskcard_listview, 0).findViewById(R.id.operator_two_tv));
        Activity appraise = followStarted();
        assertEquals(NeedCardAppraiseActivity.class, appraise.getClass());
        assertEquals("评价", title(appraise));

        // 三项都要评分
        ((RatingBar) appraise.findViewById(R.id.fast_rb)).setRating(5);
        // With only the speed rating set, submit is refused with the quality prompt, so all three
        // ratings are needed.
        click(appraise, R.id.btn_sumbit);
        assertEquals("请您对交付质量进行评分", latestToast());
        ((RatingBar) appraise.findViewById(R.id.quality_rb)).setRating(4);
        ((RatingBar) appraise.findViewById(R.id.taidu_rb)).setRating(5);
        ((EditText) appraise.findViewById(R.id.content_et)).setText("沟通顺畅，交付准时");
        click(appraise, R.id.btn_sumbit);
        waitToast("评价成功");
        returnResult(list, appraise);
        // After a successful appraisal the server holds the task at status 5.
        assertEquals(5, server.store().taskStatus(taskId));
        View row = rowView(list, R.id.taskcard_listview, 0);
        assertTrue(texts(row), texts(row).contains("[已评价]"));

        // 需求单详情 -> 服务商的主页
        tapRow(list, R.id.taskcard_listview, 0);
        // For an appraised task the detail's row reads 已结束, and the same button opens the worker's
        // homepage instead of the applicants.
        final TaskCardDetailActivity detail = (TaskCardDetailActivity) followStarted();
        // the row is enabled by default: wait for the loaded task's state (appraised: 已结束)
        waitFor("the provider row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已结束".equals(((TextView) detail.findViewById(R.id.tv_apply_num)).getText().toString());
            }
        });
        click(detail.findViewById(R.id.btn_2_appliesMember));
        final PersonalHomepageActivity home = (PersonalHomepageActivity) followStarted();
        // The homepage is opened for the worker, with the uid passed as a string extra.
        assertEquals(String.valueOf(worker), home.getIntent().getStringExtra("uid"));
        // The appraisal section is loaded after the screen starts, so the test polls for it to be
        // visible and for the comment in its first row.
        waitFor("the appraisal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.appraise_layout).getVisibility() == View.VISIBLE
                        && texts(rowView(home, R.id.listview, 0)).contains("[沟通顺畅，交付准时]");
            }
        });
    }
}
