package com.norreza.epweikeim.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.dynamic.dynamicdetail.DynamicDetailActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** The feed's new-notification tip, the notification list, and an item opening the dynamic. */
public class DynamicNotifyTest extends DynamicTestCase {

    @Test
    public void tipOpensNotificationsAndAnItemOpensTheDynamic() throws Exception {
        final int me = user("甲");
        int other = user("乙");
        int trend = post(me, "我的新动态", "");
        // replyId 0 makes this a comment on the trend itself rather than a reply. With the like
        // below, it gives the two notices the tip counts.
        comment(other, trend, 0, "沙发");
        call("POST", "thumbsUp", json("uid", other, "objId", trend, "objType", "trend"));
        // Login comes after the setup so the feed opens with both notices already unread.
        login(me);
        MainActivity main = openFeed();

        // The tip lives under the feed fragment's view and only becomes visible after a later
        // reply, so its visibility is polled rather than asserted.
        final View tip = feed(main).getView().findViewById(R.id.root);
        waitFor("the tip", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tip.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("2条新消息", ((TextView) tip.findViewById(R.id.tv_new_msg_nums)).getText().toString());

        click(tip);
        DynamicNewMsgActivity notices = (DynamicNewMsgActivity) followStarted();
        waitLoaded(notices.getWindow().getDecorView());
        ListView list = (ListView) notices.findViewById(R.id.list);
        assertEquals(2, items(list));
        assertTrue(texts(rowView(list, 0)).contains("[赞了你的动态]"));
        assertTrue(texts(rowView(list, 1)), texts(rowView(list, 1)).startsWith("[乙][沙发]"));
        // read now: the server's tip count is back to 0
        assertEquals(0, call("GET", "notify/" + me + "/tip/trend", null).getAsJsonObject("data").get("total").getAsInt());

        // Row 1 is the comment notice. tapRow adds the header count so the click lands on that
        // adapter item and not on a header.
        tapRow(list, 1);
        Intent open = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), open.getComponent().getClassName());
        // The captured intent is replayed into a real activity, so the detail screen receives
        // whatever extras the notice row put there.
        DynamicDetailActivity detail = launch(DynamicDetailActivity.class, open);
        waitLoaded(detail.getWindow().getDecorView());
        assertTrue(texts(detail.findViewById(R.id.dynamic_listview)).contains("[我的新动态]"));
    }
}
