/*
 * Tests of PersonalDetailActivity, one profile field at a time. Each edit goes through the same
 * three steps. edit() taps a row of the personal data screen and takes the started edit screen.
 * The value is then typed, picked from a popup list, or chosen on wheel pickers. save() submits,
 * waits for the screen to finish, expects the "修改成功" toast and hands the edit's result back to the
 * personal data screen. Checks then compare that screen, the server profile and LocalConfigManage.
 * The last test checks the refusals that stop a submit before anything is sent.
 */
package com.norreza.epweikeim.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.widget.NumberPickerView;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;

/** One profile field each: PersonalDetailActivity opened from a row of the personal data screen. */
public class PersonalDetailTest extends MeTestCase {

    @Test
    public void typedFieldsAreSavedAndShown() throws Exception {
        login("老名字");
        // userType and role are set on the server before openPersonalData, so the screen's first
        // load already reflects them.
        request("PUT", "userInfo/userType", "{\"uid\":\"" + uid + "\",\"userType\":2}");
        request("PUT", "userInfo/role", "{\"uid\":\"" + uid + "\",\"role\":1}");
        PersonalDataActivity data = openPersonalData();

        // The name edit screen starts out filled with the stored nickname.
        Activity name = edit(data, R.id.btn_name);
        assertEquals("老名字", text(name, R.id.value_edit));
        type(name, R.id.value_edit, "新名字abc");
        save(data, name);
        assertEquals("新名字abc", text(data, R.id.text_name));
        assertEquals("新名字abc", profile().get("name").getAsString());
        // A saved name shows up in three places: the data screen, the server profile and the local
        // config.
        assertEquals("新名字abc", LocalConfigManage.getInstance(app).getUserNickName());

        Activity company = edit(data, R.id.service_need_company_name_layout);
        type(company, R.id.value_edit, "星辰设计工作室");
        save(data, company);
        assertEquals("星辰设计工作室", text(data, R.id.service_need_company_name_tv));

        Activity position = edit(data, R.id.service_need_company_job_layout);
        type(position, R.id.value_edit, "平面设计师");
        save(data, position);
        assertEquals("平面设计师", text(data, R.id.service_need_company_job_tv));

        Activity intro = edit(data, R.id.detail_layout);
        type(intro, R.id.value_edit, "十年品牌设计经验");
        save(data, intro);

        // The server values for company, position and introduction are read only after all three
        // saves; the introduction is also checked in the local config.
        assertEquals("星辰设计工作室", profile().get("company").getAsString());
        assertEquals("平面设计师", profile().get("position").getAsString());
        assertEquals("十年品牌设计经验", profile().get("introduction").getAsString());
        assertEquals("十年品牌设计经验", LocalConfigManage.getInstance(app).getIntroduction());
    }

    @Test
    public void listPickersSaveSexRoleAndUserType() throws Exception {
        login("选择者");
        PersonalDataActivity data = openPersonalData();
        // A fresh account shows 男, and the provider section stays GONE until the role changes.
        assertEquals("男", text(data, R.id.text_sex));
        assertEquals(View.GONE, data.findViewById(R.id.service_provide_layout).getVisibility());

        Activity sex = edit(data, R.id.btn_sex);
        pick(sex, 1);
        assertEquals("女", text(sex, R.id.show_msg));
        save(data, sex);
        assertEquals("女", text(data, R.id.text_sex));

        Activity role = edit(data, R.id.btn_role);
        pick(role, 1);
        save(data, role);
        assertEquals("服务提供方", text(data, R.id.text_role));
        // Switching the role to 服务提供方 makes the provider section visible, which exposes the
        // usertype row tapped next.
        assertEquals(View.VISIBLE, data.findViewById(R.id.service_provide_layout).getVisibility());

        Activity userType = edit(data, R.id.service_provide_usertype_layout);
        pick(userType, 1);
        save(data, userType);
        assertEquals("公司", text(data, R.id.service_provide_usertype_tv));
        // Choosing 公司 as the user type reveals the provider's company rows.
        assertEquals(View.VISIBLE, data.findViewById(R.id.service_provide_company_layout).getVisibility());

        // The server returns sex as the string "2" but role and userType as numbers, hence
        // getAsString against getAsInt.
        assertEquals("2", profile().get("sex").getAsString());
        assertEquals(2, profile().get("role").getAsInt());
        assertEquals(2, profile().get("userType").getAsInt());
    }

    @Test
    public void wheelPickersSavePlaceBirthAndYears() throws Exception {
        login("滚轮用户");
        PersonalDataActivity data = openPersonalData();

        Activity place = edit(data, R.id.btn_address);
        click(place, R.id.lin_other);
        // The city picker is a popup window that appears after the tap has been handled, so the
        // test waits until it is showing.
        waitFor("the city picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(app).getLatestPopupWindow() != null
                        && Shadows.shadowOf(app).getLatestPopupWindow().isShowing();
            }
        });
        View pop = popup();
        List<NumberPickerView> w = wheels(pop);
        // address.db's first province, its first city and district; then two provinces down
        assertEquals("北京市 北京市 东城区", text(place, R.id.show_msg));
        // The wheels start on the first entries. Taps at wheel indices 2, 1 and 1 then give 浙江省,
        // 宁波市 and 海曙区, which show on the edit screen only after 确定.
        tap(w.get(0), 2);
        tap(w.get(1), 1);
        tap(w.get(2), 1);
        tap(pop, "确定");
        assertEquals("浙江省 宁波市 海曙区", text(place, R.id.show_msg));
        save(data, place);
        // The data screen shows province and city only, while the server stores all three names
        // with their codes.
        assertEquals("浙江省 宁波市", text(data, R.id.text_address));
        JsonObject p = profile();
        // The six fields are joined with "|" so that one assertion checks them all in order.
        assertEquals("浙江省|330000|宁波市|330200|海曙区|330203", p.get("province").getAsString() + "|"
                + p.get("provincecoding").getAsString() + "|" + p.get("city").getAsString() + "|"
                + p.get("citycoding").getAsString() + "|" + p.get("area").getAsString() + "|"
                + p.get("areacoding").getAsString());

        Activity birth = edit(data, R.id.btn_birthdate);
        // The birth date screen has to finish loading before its picker opens.
        waitLoaded(birth);
        click(birth, R.id.lin_other);
        pop = popup();
        w = wheels(pop);
        tap(w.get(0), 2);
        tap(w.get(1), 1);
        tap(w.get(2), 2);
        tap(pop, "确定");
        assertEquals("1972-02-03", text(birth, R.id.show_msg));
        save(data, birth);
        assertEquals("1972-02-03", text(data, R.id.text_birthdate));

        Activity years = edit(data, R.id.btn_jobyears);
        // A fresh account has no years value until one is chosen.
        assertEquals("", text(years, R.id.show_value));
        click(years, R.id.lin_other);
        pop = popup();
        tap(wheels(pop).get(0), 2);
        tap(pop, "确定");
        // Wheel index 2 shows as "3年", while the server stores the plain number 3.
        assertEquals("3年", text(years, R.id.show_value));
        save(data, years);
        assertEquals("3年", text(data, R.id.text_jobyears));

        assertEquals("1972-02-03", profile().get("dateOfBirth").getAsString());
        assertEquals(3, profile().get("years").getAsInt());
    }

    @Test
    public void fieldChecksRefuseBeforeSending() throws Exception {
        login("原名字");
        request("PUT", "userInfo/role", "{\"uid\":\"" + uid + "\",\"role\":1}");
        PersonalDataActivity data = openPersonalData();

        Activity name = edit(data, R.id.btn_name);
        // Each pair is a typed name and the toast it must give: empty, too short (2 characters
        // under the minimum of 3), and containing punctuation.
        String[][] names = {{"", "昵称不能为空"}, {"张三", "昵称由3~15个字母、数字、汉字组成"}, {"张三。丰", "昵称不能包含特殊字符"}};
        for (String[] n : names) {
            type(name, R.id.value_edit, n[0]);
            click(name, R.id.btn_sumbit);
            assertEquals(n[1], latestToast());
        }
        // the field takes at most 15 characters and no typed space
        type(name, R.id.value_edit, "");
        // The text is appended one character at a time, so the field's input limits see each
        // character. 17 characters and a space go in; the space is dropped and input stops after
        // 15 characters.
        EditText field = (EditText) name.findViewById(R.id.value_edit);
        for (char c : "一二三四五 六七八九十一二三四五六七".toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
        assertEquals("一二三四五六七八九十一二三四五", text(name, R.id.value_edit));
        // Typing alone never submits, so the name screen is still open.
        assertFalse(name.isFinishing());

        // the stored role is shown, but nothing is sent until one is picked
        Activity role = edit(data, R.id.btn_role);
        // The stored role 1 shows as 服务需求方, yet submit is refused until a row is actually picked.
        assertEquals("服务需求方", text(role, R.id.show_value));
        click(role, R.id.btn_sumbit);
        assertEquals("请选择角色", latestToast());

        // nothing chosen or typed yet
        Object[][] empty = {
                {R.id.btn_address, "请选择所在地区"},
                {R.id.btn_birthdate, "请选择出生日期"},
                {R.id.btn_jobyears, "请选择从业年限"},
                {R.id.service_need_usertype_layout, "请选择类型"},
                {R.id.detail_layout, "请输入个人简介"},
        };
        // Each screen is left untouched and submitted once. It must answer with its own prompt and
        // stay open.
        for (Object[] e : empty) {
            Activity detail = edit(data, (Integer) e[0]);
            waitLoaded(detail);
            click(detail, R.id.btn_sumbit);
            assertEquals(e[1], latestToast());
            assertFalse(detail.isFinishing());
        }
        // The name is unchanged on the server, so none of the refused submits reached it.
        assertEquals("原名字", profile().get("name").getAsString());
    }

    /** Taps the edit screen's value row, then a row of the list that pops up. */
    private static void pick(Activity detail, int row) {
        click(detail, R.id.lin_other);
        ListView list = (ListView) dialog().findViewById(R.id.list);
        // The tapped child view, its position and its id are all taken from the same row index.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** Taps a row of the personal data screen: its edit screen. */
    private Activity edit(PersonalDataActivity data, int row) {
        // The tapped row's edit screen is the Activity started next, which followStarted takes.
        click(data, row);
        return followStarted();
    }

    /** 保存, then back on the personal data screen with the edit's result. */
    private static void save(PersonalDataActivity data, Activity detail) {
        click(detail, R.id.btn_sumbit);
        waitFinishing(detail);
        // "修改成功" is the toast every save expects, whichever field it saved.
        assertEquals("修改成功", latestToast());
        // The edit screen's result is handed back to the data screen so the data screen refreshes
        // the row.
        returnResult(data, detail);
    }
}
