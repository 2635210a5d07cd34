/*
 * Tests rewarding another user's trend from the signed-in user's wallet. Each test seeds users, a
 * trend, a pay password and a balance in the server's store, then reaches the reward screen
 * through the detail screen's reward button (openReward). From there it drives the amount chips,
 * the submit button and the password dialog. The success test checks the toast, the success screen
 * and both balances moving by ten. The refusal test walks through the screen's own checks first
 * and then those only the server can make; in the end only a payment sent straight to the API has
 * moved money.
 */
package com.norreza.epweikeim.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apistub.TestStore;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.dynamic.dynamicdetail.DynamicDetailActivity;
import com.norreza.epweikeim.password.PayPassWordActivity;
import com.norreza.epweikeim.reward.RewardActivity;
import com.norreza.epweikeim.reward.RewardSuccessActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;

/** Rewarding a dynamic from the wallet with the pay password. */
public class DynamicRewardTest extends DynamicTestCase {
    /**
     * Six digits, because the dialog refuses any other length, as the refusal test shows with
     * "123".
     */
    static final String PAY_PWD = "123456";

    @Test
    public void rewardPaysFromTheWallet() throws Exception {
        int me = user("甲");
        int other = user("乙");
        int trend = post(other, "好文章", "");
        server.store().setPayPassword(me, sentPassword(PAY_PWD));
        // Twenty in the wallet covers the 10 chip, and the screen shows it as 可用余额：20.00元.
        TestStore.credit(server.store(), me, "20");
        login(me);

        RewardActivity reward = openReward(trend);
        String shown = texts(reward.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[乙]") && shown.contains("[可用余额：20.00元]"));
        click(reward, R.id.tv_10);
        click(reward, R.id.btn_submit);
        typeInDialog(R.id.et_psd, PAY_PWD);
        // The payment reply arrives asynchronously, and the success screen starts only after it.
        // So the toast and the finishing of the reward screen are checked only once a start is
        // pending.
        waitStarted();
        assertEquals("打赏成功", latestToast());
        assertTrue(reward.isFinishing());
        Activity done = followStarted();
        assertTrue(done instanceof RewardSuccessActivity);
        assertTrue(texts(done.getWindow().getDecorView()).contains("[-10.00]"));
        // The payer has 20 - 10 = 10.00 left. The receiver was never credited, so it goes from
        // nothing to 10.00.
        assertEquals("10.00", server.store().balance(me));
        assertEquals("10.00", server.store().balance(other));
    }

    /** The screen's checks, then what only the server knows: the pay password and the balance now. */
    @Test
    public void rewardChecksAndServerRefusals() throws Exception {
        int me = user("甲");
        int other = user("乙");
        int trend = post(other, "好文章", "");
        int elsewhere = post(other, "另一篇", "");
        // Ten in the wallet covers the 5 chip but not the 20 chip, which drives the balance checks
        // below.
        TestStore.credit(server.store(), me, "10");
        login(me);

        // no pay password yet: sent to set one
        RewardActivity reward = openReward(trend);
        // With no pay password stored, submit sends the user to PayPassWordActivity even though no
        // amount has been chosen, so this check comes before the amount check.
        click(reward, R.id.btn_submit);
        assertEquals("您还未设置支付密码", latestToast());
        assertEquals(PayPassWordActivity.class.getName(), nextStarted().getComponent().getClassName());

        server.store().setPayPassword(me, sentPassword(PAY_PWD));
        // A fresh reward screen, opened after the password was stored on the server.
        reward = openReward(trend);
        // an amount typed and then deleted is no amount
        click(reward, R.id.tv_other_money);
        click(reward, R.id.tv_input_hint);
        EditText amount = (EditText) reward.findViewById(R.id.et_amount);
        // Setting the box to 3 and then clearing it must leave no amount, rather than keeping the
        // 3.
        amount.setText("3");
        amount.setText("");
        click(reward, R.id.btn_submit);
        assertEquals("请选择或输入金额", latestToast());
        click(reward, R.id.tv_20);
        click(reward, R.id.btn_submit);
        // 20 is more than the 10.00 shown, so the screen refuses before it asks for a password.
        assertEquals("余额不足", latestToast());
        click(reward, R.id.tv_5);
        click(reward, R.id.btn_submit);
        typeInDialog(R.id.et_psd, "123");
        // Three digits fail the dialog's six-digit length check, and the toast says so.
        assertEquals("请输入6位支付密码", latestToast());

        click(reward, R.id.btn_submit);
        typeInDialog(R.id.et_psd, "654321");
        // A wrong six-digit password is refused by the server, and the reply is asynchronous, so
        // the toast is awaited rather than read at once.
        waitToast("支付密码错误");
        // spent on another phone meanwhile: the screen still shows 10.00, the server refuses
        call("POST", me + "/wallet/reward", json("passwd", sentPassword(PAY_PWD), "amount", "8",
                "trendId", elsewhere, "toUid", other));
        // The screen still shows 10.00, which covers 5, so only the server's reply can refuse
        // this: after the side payment, 10 - 8 = 2 is left.
        click(reward, R.id.btn_submit);
        typeInDialog(R.id.et_psd, PAY_PWD);
        waitToast("余额不足");
        // A refused payment leaves the reward screen open.
        assertFalse(reward.isFinishing());
        assertEquals("2.00", server.store().balance(me));
        assertEquals("8.00", server.store().balance(other));
    }

    /** The detail's 打赏 button: the profile is fetched and kept, then the reward screen opens. */
    private RewardActivity openReward(int trend) {
        DynamicDetailActivity detail = launch(DynamicDetailActivity.class,
                new Intent(app, DynamicDetailActivity.class).putExtra("trendId", trend));
        waitLoaded(detail.getWindow().getDecorView());
        // The reward button first fetches the payee's profile. waitStarted waits for that request
        // to end before the reward screen is built from the started intent.
        click(detail, R.id.btn_shang);
        waitStarted();
        return (RewardActivity) followStarted();
    }

    private void waitStarted() {
        waitFor("the next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeks rather than pops, so followStarted can still take the same intent
                // afterwards.
                return Shadows.shadowOf(app).peekNextStartedActivity() != null;
            }
        });
    }
}
