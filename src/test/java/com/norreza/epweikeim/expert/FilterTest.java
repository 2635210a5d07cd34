/*
 * Drives the expert tab's filter screens end to end under Robolectric against a test server. Each
 * test seeds users, experts or saved filters through inherited helpers, then either logs in or
 * stays a guest. It walks from the tab's add button into FilterActivity and on into
 * AddFilterActivity. Afterwards it checks what the server store, the local filter data and the
 * tab's filtered expert list hold. Started activities are not launched by Robolectric: the test
 * takes each started Intent, builds the next activity from it with start, and hands results back
 * by hand through receiveResult, in the order the app itself would. Filters are compared as the
 * store's pipe-joined rows: name, industry name, industry id, province code, city code, sex, first
 * age and last age.
 */
package com.norreza.epweikeim.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.filter.AddFilterActivity;
import com.norreza.epweikeim.expert.filter.FilterActivity;
import com.norreza.epweikeim.expert.model.EpFilterEntitiesBean;
import com.norreza.epweikeim.expert.model.ExpertListData;
import com.norreza.epweikeim.widget.NumberPickerView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The expert filters: FilterActivity's list and AddFilterActivity's form, and the list filtered by them. */
public class FilterTest extends ExpertTestCase {

    @Test
    public void addedFilterBecomesAChipAndFiltersTheList() throws Exception {
        String phone = newPhone();
        int uid = Integer.parseInt(addUser(phone, "abc123", "找人的"));
        // All three experts share Guangdong, Zhuhai and industry id 6, the id the saved row later
        // records for 文化传媒, so only sex and age can set them apart. 珠海女 fails on sex 2, and 珠海老
        // fails on age 40, which is above 24, which leaves 珠海男 as the only match.
        expert("珠海男", "1", 20, "440000", "广东省", "440400", "珠海市", "6");
        expert("珠海女", "2", 20, "440000", "广东省", "440400", "珠海市", "6");
        expert("珠海老", "1", 40, "440000", "广东省", "440400", "珠海市", "6");
        loginAs(phone, "abc123");
        MainActivity main = launch(MainActivity.class);
        View tab = openExpertTab(main);
        // With no filter chosen yet, the tab shows its hint instead of chips.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.choose_hint).getVisibility());

        click(tab.findViewById(R.id.btn_add));
        Intent toFilters = nextStarted();
        FilterActivity filters = start(FilterActivity.class, toFilters);
        // An empty filter list shows its own layout with its own add button, and the toolbar's
        // btn_add stays hidden until a filter exists.
        assertEquals("[还没有筛选条件][添加筛选条件]", texts(filters.findViewById(R.id.layout_empty)));
        assertEquals(View.GONE, filters.findViewById(R.id.btn_add).getVisibility());
        click(filters, R.id.btn_empty_add);
        Intent toAdd = waitStarted();
        AddFilterActivity add = start(AddFilterActivity.class, toAdd);
        assertTrue(texts(add.getWindow().getDecorView()).contains("[新增筛选]"));

        // 行业: the wheel opens on its third row; two taps down to 文化传媒, whose name fills the title
        click(add, R.id.btn_type);
        View pop = popup();
        // Opening the industry picker fills type_name from the wheel's starting row before any
        // tap.
        assertEquals("教育培训", text(add, R.id.type_name));
        NumberPickerView wheel = wheels(pop).get(0);
        tap(wheel, 2);
        tap(wheel, 1);
        assertEquals("文化传媒", text(add, R.id.type_name));
        // Moving the wheel also overwrites the name field with the industry name, so a custom name
        // has to be typed after the picker closes, as the next steps do.
        assertEquals("文化传媒", text(add, R.id.edit_main));
        click(withText(pop, "完成"));
        type(add, R.id.edit_main, "珠海男士");

        // 地区: the picker of address.db opens on 全国; 广东省, 珠海市
        click(add, R.id.btn_address);
        pop = popup();
        assertEquals("全国-全国", text(add, R.id.address));
        List<NumberPickerView> w = wheels(pop);
        tap(w.get(0), 2);
        tap(w.get(0), 2);
        tap(w.get(1), 2);
        click(withText(pop, "确定"));
        assertEquals("广东省-珠海市", text(add, R.id.address));

        // 性别: 男
        click(add, R.id.btn_sex);
        // Sex is chosen from a dialog list; row 1 gives 男, which the store keeps as sex 1, the
        // same value the male experts were created with.
        ListView sexes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        sexes.performItemClick(sexes.getChildAt(1), 1, 1);
        assertEquals("男", text(add, R.id.sex));

        // 年龄: opening the picker sets 18 to 24
        click(add, R.id.btn_age);
        click(popup().findViewById(R.id.pickerview_submit));
        // The form shows the range with spaces around the dash, while FilterActivity's row later
        // shows 18岁-24岁 without them.
        assertEquals("18岁 - 24岁", text(add, R.id.age));

        click(add, R.id.btn_sumbit);
        waitFinishing(add);
        assertEquals("添加成功", latestToast());
        // The store keeps the typed 珠海男士 as the name, even though the industry wheel had written
        // 文化传媒 into that field, and keeps 18 and 24 exactly as the picker opened with them.
        assertEquals(Arrays.asList("珠海男士|文化传媒|6|440000|440400|1|18|24"), server.store().filters(uid));

        // Robolectric does not deliver an activity's result to its caller on its own, so
        // AddFilterActivity's result code and Intent are passed to FilterActivity here before its
        // rows can show the new filter.
        Shadows.shadowOf(filters).receiveResult(toAdd, Shadows.shadowOf(add).getResultCode(),
                Shadows.shadowOf(add).getResultIntent());
        advance(100);
        assertEquals("[珠海男士][类型：文化传媒][性别：男][地区：广东省 珠海市][年龄：18岁-24岁]",
                texts(filters.findViewById(R.id.filter_listview)));
        // With one filter saved, the toolbar add button appears; the guest-free three-filter test
        // shows it hidden again when three exist.
        assertEquals(View.VISIBLE, filters.findViewById(R.id.btn_add).getVisibility());

        // back on the tab: the new filter is the chosen chip and the list is of those it fits
        filters.onBackPressed();
        // Only FilterActivity's result code goes back, with no Intent data, yet the tab then shows
        // the new chip.
        Shadows.shadowOf(main).receiveResult(toFilters, Shadows.shadowOf(filters).getResultCode(), null);
        assertEquals("[珠海男士]", texts(tab.findViewById(R.id.choose_grid)));
        final ListView list = (ListView) tab.findViewById(R.id.listview);
        // The filtered list is polled through waitFor rather than read once. The ListView has
        // header or footer views, so its adapter is a HeaderViewListAdapter and only the wrapped
        // adapter counts experts.
        waitFor("filtered list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
                return a.getWrappedAdapter().getCount() == 1
                        && "珠海男".equals(((ExpertListData.FindFilterEntitiesBean) a.getWrappedAdapter().getItem(0)).getName());
            }
        });
    }

    @Test
    public void deletedFilterGoesAndTheEditedOneIsSavedInItsPlace() throws Exception {
        String phone = newPhone();
        String uid = addUser(phone, "abc123", "找人的");
        // Both experts are in Suzhou, aged 22 and in industry 4, and differ only in sex: 2 for 苏州女
        // and 1 for 苏州男. The edited filter's sex alone therefore decides which one the tab lists.
        expert("苏州女", "2", 22, "320000", "江苏省", "320500", "苏州市", "4");
        expert("苏州男", "1", 22, "320000", "江苏省", "320500", "苏州市", "4");
        loginAs(phone, "abc123");
        // The filters are saved at indexes 0 and 1 before MainActivity starts, so row 0 of
        // FilterActivity is 南京金融, as the store left after the delete confirms.
        saveFilter(0, uid, filter("南京金融", "4", "金融", "320000", "江苏省", "320100", "南京市", "1", "18", "24"));
        saveFilter(1, uid, filter("苏州金融", "4", "金融", "320000", "江苏省", "320500", "苏州市", "1", "18", "24"));
        MainActivity main = launch(MainActivity.class);
        View tab = openExpertTab(main);
        click(tab.findViewById(R.id.btn_add));
        Intent toFilters = nextStarted();
        FilterActivity filters = start(FilterActivity.class, toFilters);
        final ListView rows = (ListView) filters.findViewById(R.id.filter_listview);
        advance(100);

        // delete the first, after saying yes
        click(rows.getChildAt(0).findViewById(R.id.item_del));
        // texts wraps each string in brackets, so they are stripped before the dialog message is
        // compared.
        assertEquals("是否删除该筛选项", texts(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).replaceAll("[\\[\\]]", ""));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitFor("the row to go", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() == 1;
            }
        });
        // The delete reaches the server: only 苏州金融 is left in the store.
        assertEquals(Arrays.asList("苏州金融|金融|4|320000|320500|1|18|24"), server.store().filters(Integer.parseInt(uid)));
        // the last one stays
        advance(100);
        // The refusal for the last remaining filter comes as a toast right after tapping its
        // delete icon.
        click(rows.getChildAt(0).findViewById(R.id.item_del));
        assertEquals("至少要保留一个筛选项", latestToast());

        // edit the one left: 女 instead of 男
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent toEdit = waitStarted();
        AddFilterActivity edit = start(AddFilterActivity.class, toEdit);
        // The edit form is titled 修改筛选 and opens with every field filled from the saved filter,
        // including sex 男 and the 18–24 range.
        assertTrue(texts(edit.getWindow().getDecorView()),
                texts(edit.getWindow().getDecorView()).contains("[修改筛选][筛选名称][苏州金融][行业][金融][>][地区][江苏省-苏州市][>][性别][男][>][年龄][18岁-24岁]"));
        click(edit, R.id.btn_sex);
        ListView sexes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Row 2 of the sex dialog is 女, which the store keeps as sex 2. Every other field of the
        // stored row stays the same, so the edit replaces the filter instead of adding a second
        // one.
        sexes.performItemClick(sexes.getChildAt(2), 2, 2);
        click(edit, R.id.btn_sumbit);
        waitFinishing(edit);
        assertEquals("修改成功", latestToast());
        assertEquals(Arrays.asList("苏州金融|金融|4|320000|320500|2|18|24"), server.store().filters(Integer.parseInt(uid)));
        Shadows.shadowOf(filters).receiveResult(toEdit, Shadows.shadowOf(edit).getResultCode(),
                Shadows.shadowOf(edit).getResultIntent());
        advance(100);
        assertEquals("[苏州金融][类型：金融][性别：女][地区：江苏省 苏州市][年龄：18岁-24岁]", texts(rows));

        // back on the tab: one chip, and the list of the women it now asks for
        filters.onBackPressed();
        Shadows.shadowOf(main).receiveResult(toFilters, Shadows.shadowOf(filters).getResultCode(), null);
        // 苏州女 is the only match: both experts pass the Jiangsu, Suzhou, industry 4 and age 22
        // within 18–24 checks, and sex 2 excludes 苏州男.
        assertEquals("[苏州金融]", texts(tab.findViewById(R.id.choose_grid)));
        final ListView list = (ListView) tab.findViewById(R.id.listview);
        waitFor("filtered list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
                return a.getWrappedAdapter().getCount() == 1
                        && "苏州女".equals(((ExpertListData.FindFilterEntitiesBean) a.getWrappedAdapter().getItem(0)).getName());
            }
        });
    }

    /** A filter deleted on another phone: the server refuses to change or delete it, and says why. */
    @Test
    public void filterGoneFromTheServerIsRefusedWithItsMessage() throws Exception {
        String phone = newPhone();
        String uid = addUser(phone, "abc123", "两部手机");
        loginAs(phone, "abc123");
        // Saved first, this filter becomes row 0 of FilterActivity. It is then deleted on the
        // server through the API, while the phone still holds its copy.
        EpFilterEntitiesBean gone = filter("北京互联网", "1", "互联网", "110000", "北京市", "110100", "北京市", "0", "0", "0");
        saveFilter(0, uid, gone);
        saveFilter(1, uid, filter("南京互联网", "1", "互联网", "320000", "江苏省", "320100", "南京市", "0", "0", "0"));
        saveFilter(2, uid, filter("杭州互联网", "1", "互联网", "330000", "浙江省", "330100", "杭州市", "0", "0", "0"));
        api("DELETE", "filter/" + gone.getFilterId());
        MainActivity main = launch(MainActivity.class);
        click(openExpertTab(main).findViewById(R.id.btn_add));
        FilterActivity filters = start(FilterActivity.class, nextStarted());
        final ListView rows = (ListView) filters.findViewById(R.id.filter_listview);
        advance(100);
        // three filters: no room for another
        assertEquals(View.GONE, filters.findViewById(R.id.btn_add).getVisibility());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AddFilterActivity edit = start(AddFilterActivity.class, waitStarted());
        // Row 0 is the filter already gone from the server, as its name in the edit form shows.
        assertEquals("北京互联网", text(edit, R.id.edit_main));
        click(edit, R.id.btn_sumbit);
        // The server's refusal text is what the toast shows, and the form stays open instead of
        // finishing, so the test closes it itself.
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "筛选条件不存在".equals(latestToast());
            }
        });
        assertTrue(!edit.isFinishing());
        edit.finish();

        // Deleting the same row is refused with the same message, and the confirm dialog closes.
        click(rows.getChildAt(0).findViewById(R.id.item_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "筛选条件不存在".equals(latestToast()) && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        waitRequests();
        // After the refusal nothing is dropped on the phone: the list and the local data keep all
        // three filters, while the server holds two.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(3, EpFilterEntitiesBean.getLocalData().size());
        assertEquals(2, server.store().filters(Integer.parseInt(uid)).size());
    }

    /** The form's own checks, in the order it makes them; a guest's filter is then kept on the phone only. */
    @Test
    public void formChecksEachFieldThenAGuestsFilterIsKeptLocally() {
        // There is no loginAs here, so the form runs as a guest.
        MainActivity main = launch(MainActivity.class);
        click(openExpertTab(main).findViewById(R.id.btn_add));
        FilterActivity filters = start(FilterActivity.class, nextStarted());
        click(filters, R.id.btn_empty_add);
        AddFilterActivity add = start(AddFilterActivity.class, waitStarted());

        // Each submit stops at the first failing check, in this order: empty name, name longer
        // than 6 characters, no industry, no region. The six-character 全国教育培训 passes the length
        // check and fails on industry, while the seven-character 全国教育培训的 fails on length first.
        click(add, R.id.btn_sumbit);
        assertEquals("请输入筛选名称", latestToast());
        type(add, R.id.edit_main, "全国教育培训");
        click(add, R.id.btn_sumbit);
        assertEquals("请选择技能类型", latestToast());
        type(add, R.id.edit_main, "全国教育培训的");
        click(add, R.id.btn_sumbit);
        assertEquals("筛选名称不能超过6个字", latestToast());
        // Confirming the industry picker on its starting row selects 教育培训 and overwrites the
        // seven-character name with it. That is why the next submit gets past the name checks and
        // why the saved title is 教育培训.
        click(add, R.id.btn_type);
        click(withText(popup(), "完成"));
        click(add, R.id.btn_sumbit);
        assertEquals("请选择地区", latestToast());
        assertTrue(!add.isFinishing());

        // 全国: the picker's first row
        click(add, R.id.btn_address);
        // Confirming the region picker without any taps selects its first row, 全国.
        click(withText(popup(), "确定"));
        click(add, R.id.btn_sumbit);
        assertTrue(add.isFinishing());
        assertEquals("添加成功", latestToast());
        // The guest's filter lives only in local data, with industry id 3 for 教育培训, province 全国,
        // both codes 0, sex 0, first age 0 and no filterId.
        List<EpFilterEntitiesBean> saved = EpFilterEntitiesBean.getLocalData();
        assertEquals(1, saved.size());
        assertEquals("教育培训|3|全国|0|0|0|0|null", saved.get(0).getTitle() + "|" + saved.get(0).getIndusId() + "|"
                + saved.get(0).getProvince() + "|" + saved.get(0).getProvincecoding() + "|" + saved.get(0).getCitycoding()
                + "|" + saved.get(0).getSex() + "|" + saved.get(0).getAgeBegin() + "|" + saved.get(0).getFilterId());
    }

}
