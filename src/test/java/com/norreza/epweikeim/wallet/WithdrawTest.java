/*
 * Drives the wallet's withdraw flow through the app's screens against the API server, and checks
 * both what the screens show and the balance held in server.store(). openWithdraw is the shared
 * setup. It creates a user with 100 yuan, verifies the identity, sets a pay password and can bind
 * Alipay in the store. It then opens the wallet and follows its withdraw entry to
 * WalletReflectActivity. The tests cover a successful withdrawal, refusals by the screen and by
 * the server, a failed Alipay authorisation, and a user whose identity is not yet verified being
 * sent to verify it.
 */
package com.norreza.epweikeim.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import apistub.TestStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.identity.IdentityAuthActivity;
import com.norreza.epweikeim.mine.model.IdentityData;
import com.norreza.epweikeim.mine.wallet.WalletActivity;
import com.norreza.epweikeim.mine.wallet.WalletDisclaimerActivity;
import com.norreza.epweikeim.mine.wallet.WalletReflectActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WithdrawTest extends WalletTestCase {

    /**
     * Set by openWithdraw; withdrawToBoundAlipay later hands the withdraw result back to it and
     * polls its balance text. unverifiedUserIsSentToVerify declares its own local wallet instead.
     */
    private WalletActivity wallet;

    /** A verified user with 100 yuan and a pay password, on the withdraw screen. */
    private Activity openWithdraw(boolean alipayBound) throws Exception {
        newUser("100");
        verifyIdentity();
        setPayPassword();
        if (alipayBound) {
            // The account is written straight into the store. When this step is skipped, the
            // screen shows 未绑定, as alipayAuthorisationRefused checks.
            TestStore.bindAlipay(server.store(), uid, "wang@example.com");
        }
        wallet = openWallet("100.00");
        click(wallet, R.id.reflect_layout);
        Activity reflect = followStarted();
        assertEquals(WalletReflectActivity.class, reflect.getClass());
        // The withdraw screen shows the balance it was opened with, 100.00; its own over-limit
        // check compares against this value.
        assertEquals("100.00", text(reflect, R.id.drawmoney_tv));
        return reflect;
    }

    @Test
    public void withdrawToBoundAlipay() throws Exception {
        final Activity reflect = openWithdraw(true);
        click(reflect, R.id.disclaimer_tv);
        Activity disclaimer = followStarted();
        assertEquals(WalletDisclaimerActivity.class, disclaimer.getClass());
        assertTrue(texts(disclaimer.getWindow().getDecorView()).contains("[免责声明]"));

        type(reflect, R.id.money_et, "30");
        assertEquals("30", text(reflect, R.id.money_tv));
        click(reflect, R.id.reflect_tv);
        enterPayPassword(PAY_PWD);
        waitToast("提交成功，7个工作日内到账");
        assertTrue(reflect.isFinishing());
        // The store already holds 100 - 30 = 70.00 here, before the wallet screen has reloaded.
        assertEquals("70.00", server.store().balance(uid));

        // the wallet reloads on the withdraw screen's result
        returnResult(wallet, reflect);
        // The wallet's text changes only once its reload is done, so the check polls until it
        // reads 70.00.
        waitFor("wallet balance 70.00", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "70.00".equals(text(wallet, R.id.money_tv));
            }
        });
    }

    @Test
    public void amountOverBalanceOrWrongPayPasswordRefused() throws Exception {
        Activity reflect = openWithdraw(true);
        // the screen's own check against the balance it was given
        type(reflect, R.id.money_et, "150");
        // 150 is over the 100.00 the screen holds. It shows a limit dialog and leaves 15 in the
        // field.
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("提现金额超限", ((TextView) limit.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("15", text(reflect, R.id.money_et));
        click(limit.findViewById(R.id.btn_ok));

        click(reflect, R.id.reflect_tv);
        // A password other than PAY_PWD; the screen stays open after the error toast.
        enterPayPassword("246802");
        waitToast("支付密码错误");
        assertFalse(reflect.isFinishing());

        // the balance was spent elsewhere since the screen opened: the server refuses
        String reply = apiPost(uid + "/wallet/buyService", "{\"serviceId\":\"3\",\"amount\":\"50.00\",\"passwd\":\""
                + sentPassword(PAY_PWD) + "\"}");
        assertTrue(reply, reply.contains("购买成功"));
        // The server now holds 50.00 while the screen still believes 100.00. So 60 passes the
        // screen's check, but the server refuses it, and the balance stays 50.00.
        type(reflect, R.id.money_et, "60");
        click(reflect, R.id.reflect_tv);
        enterPayPassword(PAY_PWD);
        waitToast("余额不足");
        assertFalse(reflect.isFinishing());
        assertEquals("50.00", server.store().balance(uid));
    }

    @Test
    public void alipayAuthorisationRefused() throws Exception {
        Activity reflect = openWithdraw(false);
        assertEquals("未绑定", text(reflect, R.id.alipay_bind_tv));
        type(reflect, R.id.money_et, "10");
        click(reflect, R.id.reflect_tv);
        // alipay/authorize gives the auth string; the Alipay stand-in never authorises
        waitToast("授权失败");
        settle(100);
        assertFalse(reflect.isFinishing());
        // No withdrawal was made after the refused authorisation.
        assertEquals("100.00", server.store().balance(uid));
    }

    @Test
    public void unverifiedUserIsSentToVerify() throws Exception {
        newUser("100");
        // The identity is submitted but not verified; the handed-over data below carries status 2.
        submitIdentity();
        WalletActivity wallet = openWallet("100.00");
        click(wallet, R.id.reflect_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("为了您的帐户安全\n请完成实名认证后提现",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // Only the dialog appears; no screen is started until OK is pressed.
        assertNull(nextStarted());

        click(dialog.findViewById(R.id.btn_ok));
        waitStarted();
        Intent next = nextStarted();
        assertEquals(IdentityAuthActivity.class.getName(), next.getComponent().getClassName());
        IdentityData identity = next.getParcelableExtra("identityData");
        assertEquals("王五", identity.getRealName());
        assertEquals(2, identity.getStatus());
    }
}
