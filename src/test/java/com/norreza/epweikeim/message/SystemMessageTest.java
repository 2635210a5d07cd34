/*
 * Checks the system-message screen, reached by two routes. One test fills the server with a job
 * application, a service purchase and a withdrawal for one user. It then opens the IM deep link
 * for the system conversation and reads each message's rows from the list. The other test opens
 * the screen as a guest, whose list the server refuses. Screens are taken in the order the app
 * starts them, so each followStarted call must match the next activity launched.
 */
package com.norreza.epweikeim.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apistub.TestStore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.RadioButton;

import com.norreza.epweikeim.ConversationActivity;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;

import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SystemMessageTest extends MessageTestCase {

    @Test
    public void systemConversationShowsEachKindOfMessage() throws Exception {
        String phone = newPhone();
        String me = addUser(phone, "abc123", "小陈");
        String worker = addUser(newPhone(), "abc123", "小马");
        int taskId = publishTask(me, 2, "商城小程序");
        int uid = Integer.parseInt(me);
        // 有人申请我的需求单 (任务消息)、我买了服务 (订单消息)、我提现 (提现消息)
        request("POST", "tasks/apply", "{\"taskId\":\"" + taskId + "\",\"uid\":\"" + worker + "\",\"applyUid\":\"" + worker + "\"}");
        // The balance is credited with 100 and a pay password is set before the purchase. The same
        // encoded password goes into both the purchase body and the withdrawal body, so spending
        // 30 leaves enough for the withdrawal of 20.
        TestStore.credit(server.store(), uid, "100");
        server.store().setPayPassword(uid, sentPassword("246810"));
        String passwd = "\"passwd\":\"" + sentPassword("246810") + "\"";
        request("POST", me + "/wallet/buyService", "{\"serviceId\":\"1\",\"amount\":\"30.00\",\"serviceName\":\"搜索置顶7天\","
                + passwd + "}");
        // Identity is submitted and approved on the store, and an Alipay account is bound, before
        // the withdrawal is made. The withdrawal message is expected to name that account as its
        // method.
        request("POST", "verified", "{\"uid\":\"" + me + "\",\"realName\":\"陈小\",\"idcard\":\"a.jpg\"}");
        server.store().approveIdentity(uid);
        TestStore.bindAlipay(server.store(), uid, "chen@example.com");
        request("POST", me + "/wallet/withdraw", "{\"amount\":\"20\",\"channel\":\"alipay\"," + passwd + "}");
        loginAs(phone, "abc123");

        // IM 的系统会话通知点开：rong://.../conversation/system，转到主页的消息标签和系统消息
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.norreza.epwkim/conversation/system?targetId=10000&title=系统消息&isFromPush=false"));
        launch(ConversationActivity.class, link);
        // The deep link first starts the main screen on its messages tab and then the system
        // message screen.
        Activity main = followStarted();
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(((RadioButton) main.findViewById(R.id.tab_message)).isChecked());
        Activity system = followStarted();
        assertEquals(SystemMessageActivity.class, system.getClass());

        // The list fills asynchronously, so waiting for the withdrawal title makes sure the rows
        // exist before they are read.
        waitText(screen(system), "提现成功");
        String shown = rowTexts((ListView) system.findViewById(R.id.listview));
        assertContains(shown, "[提现成功][");
        assertContains(shown, "[提现金额][20.00][提现方式][支付宝 chen@example.com]");
        assertContains(shown, "[购买服务][");
        assertContains(shown, "[支付金额][30.00][支付方式][余额][任务类型][搜索置顶7天]");
        assertContains(shown, "[新的接单申请][");
        assertContains(shown, "[小马 申请承接您的需求单：Logo设计]");
    }

    @Test
    public void refusedListShowsWhyAndCanBePulledAgain() throws Exception {
        // 游客没有账号：服务器拒绝，页面显示原因和加载失败
        Intent intent = new Intent(app, MainActivity.class).putExtra("no_login", 1).putExtra("systemconversation", true);
        launch(MainActivity.class, intent);
        SystemMessageActivity system = (SystemMessageActivity) followStarted();
        waitToast("用户不存在");
        assertContains(texts(screen(system)), "加载失败，请检查网络后重试");

        // 下拉刷新：再问一次服务器
        ShadowToast.reset();
        WkSwipeRefreshLayout pull = (WkSwipeRefreshLayout) system.findViewById(R.id.swiprefresh);
        // Refreshing is set by hand and onRefresh is called directly, as a pull gesture would do.
        // The refused answer must then turn the spinner off.
        pull.setRefreshing(true);
        system.onRefresh();
        waitToast("用户不存在");
        assertFalse(pull.isRefreshing());
    }
}
