/*
 * Tests the member center: buying goods from the balance with the pay password, and the customer
 * service chat. openMemberCenter logs in and reaches the center from the me tab. openGoods opens a
 * goods screen and waits for its list to load. payFromBalance checks a service, taps pay and picks
 * the balance in the dialog, then enterPayPassword from the base class fills the password dialog.
 * newUser must run first, because openMemberCenter logs in with the phone it sets.
 */
package com.norreza.epweikeim.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.norreza.epweikeim.ConversationActivity;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.membercenter.MemberCenterActivity;
import com.norreza.epweikeim.membercenter.MemberPackageActivity;
import com.norreza.epweikeim.membercenter.MemberRechargeActivity;
import com.norreza.epweikeim.utils.Urls;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MemberCenterTest extends WalletTestCase {

    /**
     * Set by openMemberCenter and read by customerServiceChat to query the IM server as this user;
     * it is null before the center is opened.
     */
    private String imToken;

    private Activity openMemberCenter() {
        // The login result's token is kept so the IM server can be asked later for this user's
        // messages.
        imToken = loginAs(phone, PWD).getToken();
        Activity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        click(main, R.id.user_center_layout);
        Activity center = followStarted();
        assertEquals(MemberCenterActivity.class, center.getClass());
        return center;
    }

    /** Opens a goods screen from the member center and waits for the services it lists. */
    private ListView openGoods(Activity center, int button, Class<?> cls) {
        click(center, button);
        Activity goods = followStarted();
        assertEquals(cls, goods.getClass());
        final ListView list = (ListView) goods.findViewById(R.id.listview);
        // The services arrive from the server after the screen opens, so this polls for a known
        // service name.
        waitFor("services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(list).contains("[搜索置顶7天]");
            }
        });
        return list;
    }

    /**
     * Only looks at the list's children, the rows currently laid out, so a row scrolled off screen
     * throws. The bracketed name matches a whole shown text, not part of a longer one.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("[" + name + "]")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + texts(list));
    }

    /** Checks the service, taps pay and picks the first way to pay (the balance). */
    private static void payFromBalance(Activity goods, ListView list, String name) {
        // The tap goes to the row's root view, which checks the service.
        click(row(list, name).findViewById(R.id.root));
        click(goods, R.id.btn_pay);
        // The latest dialog is the pay-way picker; item 0 is passed with position and id 0.
        ListView ways = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        ways.performItemClick(ways.getChildAt(0), 0, 0);
    }

    @Test
    public void buyPackageFromBalance() throws Exception {
        // 40 of balance against a 30.00 service leaves 10.00 at the end.
        newUser("40");
        setPayPassword();
        ListView list = openGoods(openMemberCenter(), R.id.btn_taocan, MemberPackageActivity.class);
        String rows = texts(list);
        // A row shows the name, the description, the price label and the amount, in that order.
        assertTrue(rows, rows.contains("[搜索置顶7天][7天内在服务商搜索结果中排在前面][价格：¥][30.00]"));

        // The list's context is the goods screen that holds it.
        Activity goods = (Activity) list.getContext();
        payFromBalance(goods, list, "搜索置顶7天");
        enterPayPassword(PAY_PWD);
        waitToast("订单交易成功");
        assertTrue(goods.isFinishing());
        assertEquals("10.00", server.store().balance(uid));
    }

    @Test
    public void notEnoughBalanceOrWrongPayPasswordRefused() throws Exception {
        // 20 of balance is less than the 30.00 price.
        newUser("20");
        setPayPassword();
        ListView list = openGoods(openMemberCenter(), R.id.btn_chongzhi, MemberRechargeActivity.class);
        Activity goods = (Activity) list.getContext();
        // nothing checked: no way to pay is offered
        Dialog before = ShadowDialog.getLatestDialog();
        click(goods, R.id.btn_pay);
        assertTrue(before == null || !before.isShowing());

        payFromBalance(goods, list, "搜索置顶7天");
        // 864200 is not PAY_PWD. The balance is also short, yet the password error is what is
        // shown.
        enterPayPassword("864200");
        waitToast("支付密码错误");
        // The earlier attempt closed the dialog, so the service is picked and paid again.
        payFromBalance(goods, list, "搜索置顶7天");
        enterPayPassword(PAY_PWD);
        waitToast("余额不足");
        assertFalse(goods.isFinishing());
        // Both refusals leave the balance at 20.00.
        assertEquals("20.00", server.store().balance(uid));
    }

    @Test
    public void customerServiceChat() throws Exception {
        // The chat test needs no balance.
        newUser(null);
        Activity center = openMemberCenter();
        click(center, R.id.base_r2_btn);
        Intent chat = nextStarted();
        // The package manager resolves the started intent, which confirms it reaches
        // ConversationActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), target.activityInfo.name);
        // Robolectric does not launch started screens, so the conversation is built with that same
        // intent.
        Activity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("customer_service", chat.getData().getLastPathSegment());
        assertEquals(Urls.RONG_KEFU_ID, chat.getData().getQueryParameter("targetId"));

        EditText input = findEditText(conversation.getWindow().getDecorView());
        input.setText("请问会员套餐怎么开通？");
        click(findSend(conversation.getWindow().getDecorView()));
        // after=0 asks for every message this user has on the IM server.
        final String url = server.imBase() + "messages?token=" + imToken + "&after=0";
        waitFor("message on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Asked directly with OkHttp, outside the app, until the message arrives marked as
                // customer service.
                String reply = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
                return reply.contains("请问会员套餐怎么开通？") && reply.contains("CUSTOMER_SERVICE");
            }
        });
        assertTrue(texts(conversation.getWindow().getDecorView()).contains("[请问会员套餐怎么开通？]"));
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null.
     */
    private static EditText findEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private static View findSend(View v) {
        // contentEquals compares the button's CharSequence text without converting it to a String
        // first.
        if (v instanceof android.widget.Button && "发送".contentEquals(((android.widget.Button) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = findSend(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
