/*
 * Tests escrowing a chosen task's fee and paying it out. choose() puts each task into the state
 * after the employer accepted the worker. wallet() sets PAY_PWD and credits the balance, and
 * escrow() pays through the API before the screen opens. The tests then check what each path
 * changed by reading balances and task status straight from server.store(): 1 before escrow, 2
 * after, 4 once delivery is confirmed.
 */
package com.norreza.epweikeim.needcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apistub.TestStore;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.needcard.NeedCardActivity;
import com.norreza.epweikeim.password.PayPassWordActivity;
import com.norreza.epweikeim.taskcard.taskcommon.EscrowAgreementActivity;
import com.norreza.epweikeim.taskcard.taskcommon.EscrowFeeActivity;

import org.junit.Test;

/** Escrowing the fee of a chosen task (balance or Alipay), then paying it to the worker. */
public class EscrowTest extends NeedCardTestCase {

    @Test
    public void escrowFromBalance() throws Exception {
        int me = user("韩雇主");
        int worker = user("杨设计");
        int taskId = publish(me, "企业标志设计", "300");
        choose(taskId, me, worker);
        wallet(me, "500");
        login(me);

        NeedCardActivity list = openMine(R.id.posted_layout);
        EscrowFeeActivity escrow = openEscrow(list, 0);
        assertEquals("支付", title(escrow));
        assertEquals("可用余额：500.00元", ((TextView) escrow.findViewById(R.id.money_use_tv)).getText().toString());
        // The amount field is prefilled with the task's cash, "300".
        assertEquals("300", ((EditText) escrow.findViewById(R.id.money_et)).getText().toString());

        // The agreement opens on top of the escrow screen, which stays usable for the confirm tap
        // below.
        click(escrow, R.id.escrow_desc_tv);
        Activity agreement = followStarted();
        assertEquals(EscrowAgreementActivity.class, agreement.getClass());
        assertEquals("禾木担保交易", title(agreement));

        click(escrow, R.id.confirm_tv);
        enterPayPassword(PAY_PWD);
        waitToast("托管成功");
        // The escrow screen was started for a result. returnResult passes its result to the list,
        // which reloads, so waitList must come before the rows are read.
        returnResult(list, escrow);
        assertEquals("200.00", server.store().balance(me));
        assertEquals(2, server.store().taskStatus(taskId));
        waitList(list);
        View row = rowView(list, R.id.taskcard_listview, 0);
        assertTrue(texts(row), texts(row).contains("[确认交付]") && texts(row).contains("[申请结束]"));
    }

    @Test
    public void confirmDeliveryPaysWorker() throws Exception {
        int me = user("朱雇主");
        int worker = user("秦设计");
        int taskId = publish(me, "电商详情页设计", "250");
        choose(taskId, me, worker);
        wallet(me, "250");
        // The full 250 is escrowed through the API with channel "balance". This leaves the wallet
        // empty and gives the row its 确认交付 operation.
        escrow(taskId, me, "250");
        login(me);

        NeedCardActivity list = openMine(R.id.posted_layout);
        click(rowView(list, R.id.taskcard_listview, 0).findViewById(R.id.operator_one_tv));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("[确认交付后约洽会将250.00元酬金支付到服务商账户]"));
        // 密码不足六位，不发请求
        enterPayPassword("1234");
        // latestToast is read at once, without waitToast, because this toast appears straight
        // away. The status stays 2.
        assertEquals("请输入六位支付密码", latestToast());
        assertEquals(2, server.store().taskStatus(taskId));

        // Each attempt opens the password dialog again from the row before typing.
        click(rowView(list, R.id.taskcard_listview, 0).findViewById(R.id.operator_one_tv));
        enterPayPassword("654321");
        waitToast("支付密码错误");
        // A wrong password leaves the worker's balance at 0.00.
        assertEquals("0.00", server.store().balance(worker));

        click(rowView(list, R.id.taskcard_listview, 0).findViewById(R.id.operator_one_tv));
        enterPayPassword(PAY_PWD);
        waitToast("已确认交付，酬金已支付给服务商");
        assertEquals("250.00", server.store().balance(worker));
        // The 250 moves to the worker and the status goes from 2 to 4. The same row then shows 已结束
        // and 待评价.
        assertEquals(4, server.store().taskStatus(taskId));
        View row = rowView(list, R.id.taskcard_listview, 0);
        assertTrue(texts(row), texts(row).contains("[已结束]") && texts(row).contains("[待评价]"));
    }

    @Test
    public void escrowThroughAlipayStaysUnpaid() throws Exception {
        // There is no wallet() call here, so the balance is 0 and no pay password is set.
        int me = user("尤雇主");
        int worker = user("许设计");
        int taskId = publish(me, "短视频剪辑", "180");
        choose(taskId, me, worker);
        login(me);

        NeedCardActivity list = openMine(R.id.posted_layout);
        EscrowFeeActivity escrow = openEscrow(list, 0);
        // 余额为零时默认支付宝
        assertEquals("可用余额：0.00元", ((TextView) escrow.findViewById(R.id.money_use_tv)).getText().toString());
        // The confirm tap is not followed by a password entry. The failure toast arrives, the
        // screen stays open, and both status and balance are unchanged.
        click(escrow, R.id.confirm_tv);
        waitToast("支付失败");
        assertFalse(escrow.isFinishing());
        assertEquals(1, server.store().taskStatus(taskId));
        assertEquals("0.00", server.store().balance(me));
    }

    @Test
    public void escrowScreenChecks() throws Exception {
        int me = user("何雇主");
        int worker = user("吕设计");
        int taskId = publish(me, "三维效果图", "100");
        choose(taskId, me, worker);
        // The balance is credited but no pay password is set, and the 您还未设置支付密码 path below relies
        // on that.
        TestStore.credit(server.store(), me, "100");
        login(me);

        NeedCardActivity list = openMine(R.id.posted_layout);
        EscrowFeeActivity escrow = openEscrow(list, 0);
        // 余额支付时金额不能超过可用余额
        ((EditText) escrow.findViewById(R.id.money_et)).setText("1000");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("[托管金额超限]"));
        assertEquals("100", ((EditText) escrow.findViewById(R.id.money_et)).getText().toString());
        click(dialog().findViewById(R.id.btn_ok));

        // 还没有支付密码：去设置
        click(escrow, R.id.confirm_tv);
        assertEquals("您还未设置支付密码", latestToast());
        // nextStarted only reads the pending intent. It must name PayPassWordActivity, and nothing
        // is paid.
        Intent next = nextStarted();
        assertEquals(PayPassWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, server.store().taskStatus(taskId));
    }

    @Test
    public void escrowRefusedByServer() throws Exception {
        int me = user("施雇主");
        int worker = user("张设计");
        int first = publish(me, "品牌手册", "80");
        int second = publish(me, "名片设计", "60");
        choose(first, me, worker);
        choose(second, me, worker);
        wallet(me, "100");
        login(me);

        // 打开托管页时余额够，付款前余额已用在另一张需求单上
        NeedCardActivity list = openMine(R.id.posted_layout);
        EscrowFeeActivity escrow = openEscrow(list, 0);
        // The screen has already loaded a balance of 100. This API escrow of the first task spends
        // 80 of it, leaving 20.
        escrow(first, me, "80");
        click(escrow, R.id.confirm_tv);
        enterPayPassword("12");
        assertEquals("请输入6位支付密码", latestToast());
        click(escrow, R.id.confirm_tv);
        enterPayPassword("111111");
        waitToast("支付密码错误");
        click(escrow, R.id.confirm_tv);
        enterPayPassword(PAY_PWD);
        // The remaining 20 cannot cover the 60 fee. The screen stays open, the second task stays
        // at status 1 and the balance stays 20.00.
        waitToast("余额不足");
        assertFalse(escrow.isFinishing());
        assertEquals(1, server.store().taskStatus(second));
        assertEquals("20.00", server.store().balance(me));
    }
}
