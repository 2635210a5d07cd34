/*
 * Drives TaskCardSearchActivity, reached from the main screen's search icon, in two modes: a typed
 * name, or the city, provider-type and real-name filters. Tests create users and providers through
 * the API and the server store, submit the form, then compare the result rows and the intent that
 * a result tap starts. The city picker is a popup of NumberPickerView wheels: wheels finds them in
 * the popup's view tree and tapWheel moves one by touch. choose picks a row from the filter
 * dialogs. The result view replaces the form until its back button is pressed.
 */
package com.norreza.epweikeim.taskcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.taskcard.tasksearch.TaskCardSearchActivity;
import com.norreza.epweikeim.widget.NumberPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Searching providers by name, or by city, provider type and real-name filters. */
public class SearchTest extends TaskCardTestCase {

    @Test
    public void searchByName() throws Exception {
        // Two names share the 欧阳 prefix and one does not. Only the first is given a skill code,
        // which adds a tag to its row.
        User found = user("欧阳修远", "104");
        user("欧阳春晓", null);
        user("司马光", null);
        logIn(user("陈十一", null));
        TaskCardSearchActivity search = openSearch();

        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        // Searching with an empty box only shows the prompt toast.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", latestToast());

        keyword.setText("欧阳");
        assertEquals("the filters hide while a name is typed", View.GONE,
                search.findViewById(R.id.search_screen_layout).getVisibility());
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) search.findViewById(R.id.cooperate_card_listview);
        waitText(list, "欧阳");
        // Only the two 欧阳 users match, in this order; 司马光 is left out.
        assertEquals(Arrays.asList("[欧阳修远][经验 ][0年][洽谈 ][0次][包装设计]", "[欧阳春晓][经验 ][0年][洽谈 ][0次]"),
                rows(list));
        assertEquals("[搜索结果][信用分数]", texts(search.findViewById(R.id.result_title_layout)));

        tap(list, "欧阳修远");
        Intent home = nextStarted();
        assertEquals(PersonalHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(found.uid, home.getStringExtra("uid"));

        // Back from the results shows the form again and hides the result view.
        click(search, R.id.result_back_ib);    // back to the form
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_layout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.cooperate_layout).getVisibility());
    }

    @Test
    public void searchByFilters() throws Exception {
        // Each other provider differs from the wanted filters in one way: 乙 is type 1, 丙 has no
        // approved identity, 丁 is in another city. Only 甲 matches all three.
        User match = provider("宁波甲公司", "浙江省", "宁波市", "330200", 2, true);
        provider("宁波乙个人", "浙江省", "宁波市", "330200", 1, true);
        provider("宁波丙公司", "浙江省", "宁波市", "330200", 2, false);
        provider("广州丁公司", "广东省", "广州市", "440100", 2, true);
        logIn(user("褚十三", null));
        TaskCardSearchActivity search = openSearch();

        click(search, R.id.city_layout);
        waitFor("the city picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The city picker opens as a popup window, found as the latest one shown through
                // the application's shadow.
                PopupWindow pw = Shadows.shadowOf(app).getLatestPopupWindow();
                return pw != null && pw.isShowing();
            }
        });
        View picker = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        advance(100);
        List<NumberPickerView> wheels = wheels(picker);
        // maxValue is the last index, so maxValue + 1 is the count: four provinces here and, once
        // 浙江省 is chosen, three cities.
        assertEquals("北京市, 江苏省, 浙江省, 广东省", 4, wheels.get(0).getMaxValue() + 1);
        tapWheel(wheels.get(0), 2);     // 浙江省
        assertEquals("杭州市, 宁波市, 温州市", 3, wheels.get(1).getMaxValue() + 1);
        tapWheel(wheels.get(1), 1);     // 宁波市
        tap(picker, "确定");
        assertEquals("[浙江省宁波市]", texts(search.findViewById(R.id.city_tv)));

        click(search, R.id.service_layout);
        // The type and real-name filters open choice dialogs. choose taps a row and checks that
        // the dialog closed.
        choose("公司");
        assertEquals("[公司]", texts(search.findViewById(R.id.service_tv)));
        click(search, R.id.realname_layout);
        choose("已实名认证");
        assertEquals("[已实名认证]", texts(search.findViewById(R.id.realname_tv)));

        click(search, R.id.search_tv);
        ListView list = (ListView) search.findViewById(R.id.cooperate_card_listview);
        waitText(list, "宁波甲公司");
        // Exactly one row is expected: the provider matching city, type and identity.
        assertEquals(Arrays.asList("[宁波甲公司][浙江省 宁波市][经验 ][0年][洽谈 ][0次]"), rows(list));
        tap(list, "宁波甲公司");
        assertEquals(match.uid, nextStarted().getStringExtra("uid"));
    }

    /** A search that fails shows the failure with a retry; nobody found shows the empty state. */
    @Test
    public void failedSearchRetriesAndNoneFound() throws Exception {
        user("令狐冲", null);
        logIn(user("卫十四", null));
        TaskCardSearchActivity search = openSearch();
        // The results layout holds both the failure view and the list.
        View results = search.findViewById(R.id.cooperate_layout);
        ((EditText) search.findViewById(R.id.search_et)).setText("令狐");
        // Offline only for the search click and the wait for the failure; finally brings the
        // server back before the retry.
        server.setOffline(true);
        try {
            click(search, R.id.search_tv);
            waitText(results, "重新加载");
        } finally {
            server.setOffline(false);
        }
        assertTrue(texts(results), texts(results).contains("[加载失败，请检查网络后重试][重新加载]"));
        tap(results, "重新加载");
        waitText(results, "令狐冲");

        click(search, R.id.result_back_ib);
        ((EditText) search.findViewById(R.id.search_et)).setText("查无此人");
        click(search, R.id.search_tv);
        waitText(results, "暂无数据");
        ViewGroup layout = (ViewGroup) results;
        // The empty notice is expected as the results layout's last child.
        assertEquals("the empty state covers the list", "[暂无数据]", texts(layout.getChildAt(layout.getChildCount() - 1)));
    }

    private TaskCardSearchActivity openSearch() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.titlebar_search_iv);
        // followStarted returns the activity built from the intent that the search icon's click
        // started.
        return (TaskCardSearchActivity) followStarted();
    }

    /** A provider with a place, a type (1 个人, 2 公司) and, if real, an approved identity. */
    private User provider(String name, String province, String city, String citycoding, int userType, boolean real)
            throws Exception {
        // Creates the user, then sets its place and user type through the API. A real provider
        // also submits identity details and has them approved directly in the store.
        User u = user(name, null);
        api("PUT", "userInfo/place", "{\"uid\":\"" + u.uid + "\",\"province\":\"" + province + "\",\"city\":\"" + city
                + "\",\"citycoding\":\"" + citycoding + "\"}");
        api("PUT", "userInfo/userType", "{\"uid\":\"" + u.uid + "\",\"userType\":" + userType + "}");
        if (real) {
            api("POST", "verified", "{\"uid\":\"" + u.uid + "\",\"realName\":\"" + name + "\",\"idcard\":\"id.png\"}");
            server.store().approveIdentity(Integer.parseInt(u.uid));
        }
        return u;
    }

    /** Picks a row of the choice dialog shown last. */
    private static void choose(String text) {
        // Fails unless a dialog is showing before the tap and closed after it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.list), text);
        assertTrue(!dialog.isShowing());
    }

    /** A tap `rows` rows below the middle row of a picker wheel, then the wheel settles. */
    private static void tapWheel(NumberPickerView w, int rows) {
        // Treats the wheel as five rows high, each a fifth of its height. For a 500 px wheel and
        // rows = 2, the tap lands at 250 + 200 = 450.
        float y = w.getHeight() / 2f + rows * (w.getHeight() / 5f);
        float x = w.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down then up at the same point 50 ms apart makes a tap rather than a drag. The clock
        // then moves on a second for the wheel to finish.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        advance(1000);
    }

    /**
     * Walks the view tree depth first in child order, so wheels come back in layout order, as the
     * test reads index 0 then 1. Only a wheel's own visibility is checked: wheels inside a hidden
     * parent are still collected.
     */
    private static List<NumberPickerView> wheels(View v) {
        List<NumberPickerView> out = new ArrayList<>();
        if (v instanceof NumberPickerView && v.getVisibility() == View.VISIBLE) {
            out.add((NumberPickerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
