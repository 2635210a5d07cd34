/*
 * Exercises the collect button on need-list rows. Each test publishes a card, shows it in the list
 * and taps the row's btn_collect. It then compares the row's checkbox and toast with what the
 * server's collect list returns, or with the screen started for a guest. showNewest is used where
 * the viewer has no matching skill, switching to the 最新 list so the card still shows.
 */
package com.norreza.epweikeim.taskcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.login.LoginForPassWordActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** Collecting a task card from the need list, and taking it back. */
public class CollectTest extends TaskCardTestCase {

    @Test
    public void collectAndUncollectFromList() throws Exception {
        User publisher = user("周九", "118");
        String taskId = publish(publisher.uid, "118", "宣传片剪辑", "800");
        User me = user("吴十", "118");
        logIn(me);
        MainActivity main = launch(MainActivity.class);
        switchList(main);
        ListView list = (ListView) main.findViewById(R.id.need_card_listview);
        waitText(list, "宣传片剪辑");

        // The viewer shares the card's skill code, so the card is in the recommended list, and the
        // first tap collects it.
        click(shownRow(list, "宣传片剪辑").findViewById(R.id.btn_collect));
        waitToast("收藏成功");
        // The row is looked up again after the clock moves on, rather than reusing the view found
        // before the tap.
        advance(16);
        assertTrue(((CheckBox) shownRow(list, "宣传片剪辑").findViewById(R.id.cb_collect_state)).isChecked());
        // The server side must agree: exactly one collected task, and it is this card.
        assertEquals(taskId, collected(me).get("taskId").getAsString());

        click(shownRow(list, "宣传片剪辑").findViewById(R.id.btn_collect));
        waitToast("已取消收藏");
        advance(16);
        assertFalse(((CheckBox) shownRow(list, "宣传片剪辑").findViewById(R.id.cb_collect_state)).isChecked());
        // Uncollecting is checked by total only, since collected() fails on anything but one
        // entry.
        assertEquals(0, api("GET", me.uid + "/tasks/collect?start=0&rows=10", null).getAsJsonObject().get("total").getAsInt());
    }

    /** A guest is sent to log in; one's own card has nothing to collect. */
    @Test
    public void guestLogsInAndOwnCardHasNoCollect() throws Exception {
        User publisher = user("郑十二", "117");
        publish(publisher.uid, "117", "婚礼跟拍", "1500");
        // No logIn here, so the main screen opens as a guest.
        MainActivity main = launch(MainActivity.class);
        switchList(main);
        ListView list = (ListView) main.findViewById(R.id.need_card_listview);
        showNewest(main);
        waitText(list, "婚礼跟拍");
        click(shownRow(list, "婚礼跟拍").findViewById(R.id.btn_collect));
        // A guest's tap on collect starts the password login screen instead of collecting.
        assertEquals(LoginForPassWordActivity.class.getName(), nextStarted().getComponent().getClassName());

        logIn(publisher);
        main = launch(MainActivity.class);      // opens on the list last shown
        list = (ListView) main.findViewById(R.id.need_card_listview);
        showNewest(main);
        waitText(list, "婚礼跟拍");
        // On the publisher's own card the collect button is hidden and the row shows the 未接单
        // state.
        View own = shownRow(list, "婚礼跟拍");
        assertEquals(View.GONE, own.findViewById(R.id.btn_collect).getVisibility());
        assertTrue(texts(own), texts(own).contains("[未接单]"));
    }

    /** Taps the need list's "最新" once the list's first load is in, as the user sees it. */
    private static void showNewest(MainActivity main) {
        // a late answer to that first load would replace the newest ones
        final View needs = main.findViewById(R.id.need_layout);
        waitFor("the need list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(needs).contains("[加载中...]");
            }
        });
        tap(main.findViewById(R.id.need_content_layout), "最新");
    }

    /**
     * Asserts the user has exactly one collected task and returns that entry, so it suits only
     * calls where one is expected.
     */
    private static JsonObject collected(User u) throws Exception {
        JsonObject data = api("GET", u.uid + "/tasks/collect?start=0&rows=10", null).getAsJsonObject();
        assertEquals(1, data.get("total").getAsInt());
        return data.getAsJsonArray("tasks").get(0).getAsJsonObject();
    }
}
