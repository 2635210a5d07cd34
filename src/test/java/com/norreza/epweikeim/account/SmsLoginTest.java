/*
 * Tests LoginActivity, the SMS-code login reached from the password screen's switch button.
 * sendCode types the phone, requests a code, waits for the confirmation toast and reads the issued
 * code from the server's store. The first test uses a 60-second resend interval to check the send
 * button's countdown and its reset after the clock moves, then logs in with the code. The second
 * checks the messages for a wrong code and for an expired code.
 */
package com.norreza.epweikeim.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.login.LoginActivity;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;

import io.rong.imlib.RongIMClient;

import org.junit.Test;

public class SmsLoginTest extends AccountTestCase {

    private LoginActivity openCodeLogin() {
        LoginForPassWordActivity byPassword = launch(LoginForPassWordActivity.class);
        click(byPassword, R.id.btn_login_type);
        return (LoginActivity) followStarted();
    }

    private String sendCode(LoginActivity login, String phone) {
        type(login, R.id.edit_username, phone);
        click(login, R.id.btn_sendVariCode);
        waitToast("验证码已发送");
        return server.store().lastSmsCode(phone);
    }

    @Test
    public void codeLoginWithCountdown() throws Exception {
        String phone = newPhone();
        String uid = addUser(phone, "secret12", "李四");
        setLocation(30.25, 120.5);
        // The printed timestamps only mark progress in the test output; nothing asserts on them.
        System.out.println("T0 " + System.currentTimeMillis());
        LoginActivity login = openCodeLogin();
        System.out.println("T01 " + System.currentTimeMillis());
        Button send = (Button) login.findViewById(R.id.btn_sendVariCode);

        // apistub.sms.interval is raised to 60 for this one request and reset to 0 in finally, so
        // a failing sendCode cannot leave it set for later tests.
        System.setProperty("apistub.sms.interval", "60");
        String code;
        try {
            code = sendCode(login, phone);
        } finally {
            System.setProperty("apistub.sms.interval", "0");
        }
        System.out.println("T02 " + System.currentTimeMillis());
        // Either 60 or 59 is accepted, since a second may tick between the answer and this check.
        assertTrue(send.getText().toString().matches("重新发送\\((60|59)\\)"));
        assertFalse(send.isClickable());
        System.out.println("T1 " + System.currentTimeMillis());
        // Advancing 61000 ms, one second past the 60-second countdown, lets it run out.
        advance(61000);
        System.out.println("T2 " + System.currentTimeMillis());
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());

        // On this screen edit_password takes the SMS code.
        type(login, R.id.edit_password, code);
        click(login, R.id.btn_login);
        waitFinishing(login);
        System.out.println("T3 " + System.currentTimeMillis());
        Activity next = followStarted();
        assertEquals(MainActivity.class, next.getClass());
        assertEquals(uid, LocalConfigManage.getInstance(app).getUserId());
        assertEquals(uid, RongIMClient.getInstance().getCurrentUserId());
        assertEquals("30.25,120.5", server.store().lastLocation(Integer.parseInt(uid)));
    }

    @Test
    public void wrongOrExpiredCodeIsRefused() throws Exception {
        String phone = newPhone();
        addUser(phone, "secret12", "李四");
        LoginActivity login = openCodeLogin();
        String code = sendCode(login, phone);

        type(login, R.id.edit_password, code.equals("111111") ? "222222" : "111111");
        click(login, R.id.btn_login);
        waitToast("验证码错误");

        // The same code is expired on the server, so the second submit differs from a valid one
        // only in age and shows the expiry message.
        server.store().expireSmsCode(phone);
        type(login, R.id.edit_password, code);
        click(login, R.id.btn_login);
        waitToast("验证码已过期，请重新获取");
        assertFalse(login.isFinishing());
        assertEquals("-1", LocalConfigManage.getInstance(app).getUserId());
    }
}
