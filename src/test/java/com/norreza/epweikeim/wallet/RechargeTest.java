/*
 * Tests the recharge screen, opened from the wallet of a user holding 50. The first test picks a
 * grid amount and checks that an unpaid Alipay order is reported as a failure and changes nothing.
 * The second checks how the amount field filters input and enables the button, and that an
 * unsupported channel is refused. Both tests end with the balance still at 50.00.
 */
package com.norreza.epweikeim.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.wallet.WalletActivity;
import com.norreza.epweikeim.mine.wallet.WalletRechargeActivity;

import org.junit.Test;

public class RechargeTest extends WalletTestCase {

    private Activity openRecharge() throws Exception {
        newUser("50");
        WalletActivity wallet = openWallet("50.00");
        click(wallet, R.id.recharge_layout);
        Activity recharge = followStarted();
        assertEquals(WalletRechargeActivity.class, recharge.getClass());
        return recharge;
    }

    @Test
    public void rechargeIsNotPaidByAlipayStandIn() throws Exception {
        Activity recharge = openRecharge();
        GridView grid = (GridView) recharge.findViewById(R.id.gridview);
        assertEquals("[5元][10元][20元][50元]", texts(grid));
        // No amount is chosen yet, so the button stays disabled.
        assertFalse(recharge.findViewById(R.id.recharge_tv).isEnabled());

        // Position 2 is the third tile, 20元, which fills the field with 20.0.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("20.0", text(recharge, R.id.money_et));
        assertEquals("20.0", text(recharge, R.id.money_tv));
        click(recharge, R.id.recharge_tv);
        // the server makes an Alipay order; the Alipay stand-in answers unpaid
        waitToast("充值失败");
        settle(100);
        // No screen is started and the recharge screen stays open.
        assertNull(nextStarted());
        assertFalse(recharge.isFinishing());
        assertEquals("50.00", server.store().balance(uid));
    }

    @Test
    public void amountFieldAndChannel() throws Exception {
        Activity recharge = openRecharge();
        View button = recharge.findViewById(R.id.recharge_tv);
        click(recharge, R.id.other_money_tv);
        // A zero amount keeps the button disabled.
        type(recharge, R.id.money_et, "0");
        assertFalse(button.isEnabled());
        type(recharge, R.id.money_et, "12.345");
        // The field keeps one decimal place, so 12.345 becomes 12.3, which enables the button.
        assertEquals("12.3", text(recharge, R.id.money_et));
        assertTrue(button.isEnabled());
        type(recharge, R.id.money_et, "");
        assertFalse(button.isEnabled());
        // Clearing the field disables the button again and shows the hint.
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.money_hint_tv).getVisibility());

        type(recharge, R.id.money_et, "8");
        // With a valid amount of 8 but the WeChat channel chosen, the tap is refused with a toast
        // and the balance stays unchanged.
        click(recharge, R.id.wechat_layout);
        click(button);
        waitToast("暂不支持该支付方式");
        assertEquals("50.00", server.store().balance(uid));
    }
}
