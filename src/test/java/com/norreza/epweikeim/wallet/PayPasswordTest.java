/*
 * Tests setting the pay password on PayPassWordActivity, reached either from a withdrawal made
 * without one or from the settings screens. sendCode taps send and waits for the toast. The code
 * is then read back from the server store's last SMS for the phone, so sendCode must come before
 * lastSmsCode. The first test hands the result back to the withdraw screen and pays with the new
 * password. The second test checks each refusal, then confirms through the API that no password
 * was stored.
 */
package com.norreza.epweikeim.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apistub.TestStore;

import android.app.Activity;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.wallet.WalletActivity;
import com.norreza.epweikeim.password.PayPassWordActivity;

import org.junit.Test;

public class PayPasswordTest extends WalletTestCase {

    private void sendCode(Activity setPwd) {
        click(setPwd, R.id.btn_sendVariCode);
        waitToast("验证码已发送");
    }

    @Test
    public void setPayPasswordWhenWithdrawing() throws Exception {
        newUser("100");
        // Identity and an Alipay account are set before the wallet opens, so the withdrawal stops
        // at the missing pay password.
        verifyIdentity();
        TestStore.bindAlipay(server.store(), uid, "wang@example.com");
        WalletActivity wallet = openWallet("100.00");
        click(wallet, R.id.reflect_layout);
        Activity reflect = followStarted();
        // Withdrawing 40 of 100 leaves 60.00.
        type(reflect, R.id.money_et, "40");
        click(reflect, R.id.reflect_tv);
        // Read without waiting: the toast appears on the tap itself.
        assertEquals("您还未设置支付密码", latestToast());

        Activity setPwd = followStarted();
        assertEquals(PayPassWordActivity.class, setPwd.getClass());
        // The phone field is filled in with the logged-in user's phone.
        assertEquals(phone, text(setPwd, R.id.edit_phone));
        sendCode(setPwd);
        type(setPwd, R.id.edit_verificationcode, server.store().lastSmsCode(phone));
        type(setPwd, R.id.edit_password, PAY_PWD);
        click(setPwd, R.id.btn_submit);
        waitToast("支付密码设置成功");
        assertTrue(setPwd.isFinishing());

        // back on the withdraw screen the password dialog opens; the new password pays
        returnResult(reflect, setPwd);
        enterPayPassword(PAY_PWD);
        waitToast("提交成功，7个工作日内到账");
        assertEquals("60.00", server.store().balance(uid));
    }

    @Test
    public void wrongCodeOrShortPasswordRefused() throws Exception {
        newUser(null);
        loginAs(phone, PWD);
        Activity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        click(main, R.id.setting);
        click(followStarted(), R.id.layout_password);
        click(followStarted(), R.id.layout_password_pay);
        final Activity setPwd = followStarted();
        assertEquals(PayPassWordActivity.class, setPwd.getClass());

        // The code field is still empty, so submit is refused at once, with no wait for a reply.
        type(setPwd, R.id.edit_password, PAY_PWD);
        click(setPwd, R.id.btn_submit);
        assertEquals("请输入密码", latestToast());

        sendCode(setPwd);
        String code = server.store().lastSmsCode(phone);
        type(setPwd, R.id.edit_verificationcode, code);
        // A 4-character password is under the 6-character minimum.
        type(setPwd, R.id.edit_password, "1234");
        click(setPwd, R.id.btn_submit);
        assertEquals("验证码或密码不能少于6位", latestToast());

        // A six-digit code that is sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(setPwd, R.id.edit_verificationcode, code.equals("000000") ? "111111" : "000000");
        type(setPwd, R.id.edit_password, PAY_PWD);
        click(setPwd, R.id.btn_submit);
        waitToast("验证码错误");
        assertFalse(setPwd.isFinishing());
        // nothing was set: paying still asks for a password first
        String reply = apiPost(uid + "/wallet/buyService", "{\"serviceId\":\"1\",\"amount\":\"30.00\",\"passwd\":\""
                + sentPassword(PAY_PWD) + "\"}");
        assertTrue(reply, reply.contains("您还未设置支付密码"));
    }
}
