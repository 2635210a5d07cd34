/*
 * Walks the personal data screen's education and work lists. It starts from an empty education
 * list, adds an entry through the form with a degree chosen from a dialog and months chosen on a
 * wheel popup, then edits that entry. It also adds a work entry, whose form hides the degree row.
 * Each saved form's result is handed back to its list, which is checked by its row texts and
 * against the server's records and profile summary. The second test feeds the form one missing
 * field at a time, showing the order of its checks and that nothing reaches the server.
 */
package com.norreza.epweikeim.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;

import java.util.Calendar;

import org.junit.Test;

/** Education and work: the lists of PersonalDetailActivity, PersonalDetailExperienceActivity's form. */
public class ExperienceTest extends MeTestCase {

    @Test
    public void educationAndWorkAreListedAddedAndEdited() throws Exception {
        login("经历用户");
        PersonalDataActivity data = openPersonalData();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar months start at zero, so one is added and the result padded to two digits:
        // March gives "03".
        String month = String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);

        click(data, R.id.edu_layout);
        Activity edu = followStarted();
        waitLoaded(edu);
        ListView list = (ListView) edu.findViewById(R.id.listview);
        assertEquals(0, list.getAdapter().getCount());

        click(edu, R.id.experience_add_layout);
        Activity add = followStarted();
        waitLoaded(add);
        type(add, R.id.value1_edit, "华东师范大学");
        type(add, R.id.value2_edit, "视觉传达");
        click(add, R.id.other_layout);
        ListView degrees = (ListView) dialog().findViewById(R.id.list);
        // Row 2 of the degree dialog is the one the later assertions expect to see shown as 本科.
        degrees.performItemClick(degrees.getChildAt(2), 2, 2);
        // four years back from this month, to last year
        pickMonth(add, R.id.start_time_layout, -4);
        pickMonth(add, R.id.end_time_layout, -1);
        assertEquals((year - 4) + "-" + month, text(add, R.id.start_time_tv));
        click(add, R.id.btn_add);
        waitFinishing(add);
        assertEquals("保存成功", latestToast());
        returnResult(edu, add);
        waitText(list, "[华东师范大学][视觉传达 | 本科][" + (year - 4) + "-" + month + " ~ " + (year - 1) + "-" + month + "]");

        // a tap on the entry opens it for editing
        click(list.getChildAt(0));
        // The edit form is the add screen again, with its button relabelled. The degree it shows
        // comes from the saved entry.
        Activity modify = followStarted();
        waitLoaded(modify);
        assertEquals("修改", text(modify, R.id.btn_add));
        assertEquals("本科", text(modify, R.id.other_value_tv));
        type(modify, R.id.value2_edit, "品牌设计");
        click(modify, R.id.btn_add);
        waitFinishing(modify);
        returnResult(edu, modify);
        waitText(list, "[品牌设计 | 本科]");
        // Reading the server's list shows the edit replaced the entry instead of adding a second
        // one.
        JsonArray edus = request("GET", "edu/" + uid, null).getAsJsonObject("data").getAsJsonArray("eduEntities");
        assertEquals(1, edus.size());
        JsonObject e = edus.get(0).getAsJsonObject();
        assertEquals("华东师范大学|品牌设计|本科|" + (year - 4) + "-" + month, e.get("school").getAsString() + "|"
                + e.get("profession").getAsString() + "|" + e.get("education").getAsString() + "|"
                + e.get("timeBegin").getAsString());

        // work: the same form with company and position
        click(data, R.id.job_layout);
        Activity work = followStarted();
        waitLoaded(work);
        click(work, R.id.experience_add_layout);
        Activity addWork = followStarted();
        waitLoaded(addWork);
        // The work form hides its degree row, so only company, position and the two months are
        // filled in.
        assertEquals(View.GONE, addWork.findViewById(R.id.other_layout).getVisibility());
        type(addWork, R.id.value1_edit, "星辰设计工作室");
        type(addWork, R.id.value2_edit, "设计总监");
        pickMonth(addWork, R.id.start_time_layout, -1);
        pickMonth(addWork, R.id.end_time_layout, 0);
        click(addWork, R.id.btn_add);
        waitFinishing(addWork);
        returnResult(work, addWork);
        waitText(work.findViewById(R.id.listview), "[星辰设计工作室][设计总监][" + (year - 1) + "-" + month + " ~ " + year + "-" + month + "]");

        // the personal data screen's summary, next time it is opened
        assertEquals("华东师范大学", profile().get("edu").getAsString());
        assertEquals("星辰设计工作室", profile().get("work").getAsString());
    }

    @Test
    public void formChecksRefuseBeforeSending() throws Exception {
        login("检查用户");
        PersonalDataActivity data = openPersonalData();
        click(data, R.id.edu_layout);
        Activity edu = followStarted();
        click(edu, R.id.experience_add_layout);
        Activity add = followStarted();
        waitLoaded(add);

        click(add, R.id.btn_add);
        assertEquals("请输入您的学校", latestToast());
        type(add, R.id.value1_edit, "复旦大学");
        click(add, R.id.btn_add);
        assertEquals("请输入您的专业", latestToast());
        type(add, R.id.value2_edit, "新闻学");
        click(add, R.id.btn_add);
        assertEquals("请选择您的学历", latestToast());
        click(add, R.id.other_layout);
        ListView degrees = (ListView) dialog().findViewById(R.id.list);
        degrees.performItemClick(degrees.getChildAt(3), 3, 3);
        click(add, R.id.btn_add);
        assertEquals("请选择开始日期", latestToast());

        // an end before the start is refused: the end goes back to this month
        pickMonth(add, R.id.start_time_layout, -2);
        click(add, R.id.btn_add);
        assertEquals("请选择结束日期", latestToast());
        pickMonth(add, R.id.end_time_layout, -3);
        assertEquals("结束时间不能小于开始时间", latestToast());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String month = String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
        assertEquals(year + "-" + month, text(add, R.id.end_time_tv));

        assertFalse(add.isFinishing());
        assertEquals(0, request("GET", "edu/" + uid, null).getAsJsonObject("data").getAsJsonArray("eduEntities").size());
    }

    /** Opens a month picker, turns its year wheel by that many rows (two at a time, as shown) and confirms. */
    private void pickMonth(Activity form, int row, int years) {
        click(form, row);
        View pop = popup();
        // Each pass taps at most two rows in the remaining direction and subtracts that from the
        // count. For example, -4 takes two taps of -2, -3 takes -2 then -1, and 0 taps nothing
        // before confirming.
        for (int left = years; left != 0; left -= Math.max(-2, Math.min(2, left))) {
            tap(wheels(pop).get(0), Math.max(-2, Math.min(2, left)));
        }
        tap(pop, "确定");
    }
}
