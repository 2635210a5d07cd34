/*
 * Exercises RegisterActivity, reached from the login screen's register link. The first test views
 * the user agreement, then registers a new phone with the SMS code read from the server's store.
 * It checks the account is saved locally with a password flag of 1, connected to the IM client and
 * located, and that it logs in with the chosen password. The second checks the input validation
 * order, and that a code request for an already registered phone is refused before any code is
 * issued.
 */
package com.norreza.epweikeim.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.register.RegisterActivity;
import com.norreza.epweikeim.register.RegisterAgreementActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;

import io.rong.imlib.RongIMClient;

import org.junit.Test;

public class RegisterTest extends AccountTestCase {

    private RegisterActivity openRegister() {
        LoginForPassWordActivity login = launch(LoginForPassWordActivity.class);
        click(login, R.id.text_register);
        return (RegisterActivity) followStarted();
    }

    @Test
    public void registerWithCodeAndPassword() throws Exception {
        String phone = newPhone();
        // Set before the screen opens so the coordinates sent at registration are known; the
        // server keeps them as "39.9,116.4".
        setLocation(39.9, 116.4);
        RegisterActivity register = openRegister();

        click(register, R.id.text_user_agreements);
        Activity agreement = followStarted();
        assertEquals(RegisterAgreementActivity.class, agreement.getClass());
        assertEquals(app.getString(R.string.register_agreement_text),
                ((TextView) agreement.findViewById(R.id.value_tv)).getText().toString());

        type(register, R.id.user_phone, phone);
        click(register, R.id.btn_verificationcode);
        waitToast("验证码已发送");
        type(register, R.id.edit_verificationcode, server.store().lastSmsCode(phone));
        type(register, R.id.edit_password, "newpass1");
        click(register, R.id.btn_submit);
        waitFinishing(register);

        assertEquals("注册成功", latestToast());
        assertEquals(MainActivity.class, followStarted().getClass());
        // Registration creates the account here, so its uid is read back from the server's store
        // by phone.
        String uid = String.valueOf(server.store().uidOf(phone));
        assertEquals(uid, LocalConfigManage.getInstance(app).getUserId());
        assertEquals(1, LocalConfigManage.getInstance(app).getHavePwd());
        assertEquals(uid, RongIMClient.getInstance().getCurrentUserId());
        assertEquals("39.9,116.4", server.store().lastLocation(Integer.parseInt(uid)));
        // the password chosen here logs in
        assertEquals(uid, loginAs(phone, "newpass1").getUid());
    }

    @Test
    public void registerChecksInputAndRefusesKnownPhone() throws Exception {
        String phone = newPhone();
        addUser(phone, "secret12", "王五");
        RegisterActivity register = openRegister();

        click(register, R.id.btn_submit);
        assertEquals("请输入正确的手机号", latestToast());
        type(register, R.id.user_phone, phone);
        // A three-digit code with an empty password trips the shared six-character minimum.
        type(register, R.id.edit_verificationcode, "123");
        click(register, R.id.btn_submit);
        assertEquals("验证码或密码不能少于6位", latestToast());

        click(register, R.id.btn_verificationcode);
        waitToast("该手机号已注册");
        // No code stored for the phone shows the refusal came before a code was issued.
        assertTrue(server.store().lastSmsCode(phone) == null);
        assertFalse(register.isFinishing());
    }
}
