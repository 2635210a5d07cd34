/*
 * Covers both ways into SetPassWordActivity: the forgot-password link on the login screen and the
 * change-password entry in settings. Both flows go through submitWithCode, which requests an SMS
 * code, reads it from the server's store and submits it with the new password. refusalOf then logs
 * in directly through LoginDataSourceImpl, without the UI, to show that the old password is
 * refused and the new one accepted. The third test checks input validation and that a wrong code
 * leaves the old password working.
 */
package com.norreza.epweikeim.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.datasource.LoginDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.LoginDataSource;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.login.model.UserAccountResponse;
import com.norreza.epweikeim.password.SetPassWordActivity;
import com.norreza.epweikeim.setting.PassWordSetting;
import com.norreza.epweikeim.setting.SettingActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class PasswordResetTest extends AccountTestCase {

    /** What the server answers a password login now: null when it logs in, else its message. */
    private String refusalOf(String phone, String pwd) {
        // The answer is handed over through an AtomicReference: null means not answered yet, and
        // the empty string marks a success, which carries no message.
        final AtomicReference<String> result = new AtomicReference<>();
        LoginDataSourceImpl.getInstance().loginForAccount(phone, pwd, 0, 0, new LoginDataSource.OnLoginCallback() {
            @Override
            public void onLoginSuccessed(UserAccountResponse r) {
                result.set("");
            }

            @Override
            public void onLoginFailed(String errMsg) {
                result.set(errMsg);
            }
        });
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        // Success is mapped back to null, so callers compare with null for a login that went
        // through.
        return result.get().isEmpty() ? null : result.get();
    }

    private void submitWithCode(SetPassWordActivity screen, String phone, String newPwd) {
        click(screen, R.id.btn_sendVariCode);
        // Waiting for the toast ensures the server has issued a code before lastSmsCode reads it.
        waitToast("验证码已发送");
        type(screen, R.id.edit_verificationcode, server.store().lastSmsCode(phone));
        type(screen, R.id.edit_password, newPwd);
        click(screen, R.id.btn_submit);
        waitFinishing(screen);
    }

    @Test
    public void forgotPasswordFromLoginScreen() throws Exception {
        String phone = newPhone();
        addUser(phone, "oldpass1", "孙七");
        LoginForPassWordActivity login = launch(LoginForPassWordActivity.class);
        click(login, R.id.text_forgotpassword);
        SetPassWordActivity forgot = (SetPassWordActivity) followStarted();
        // The submit button's text shows that the screen opened in its forgot-password mode.
        assertEquals("确认修改", ((TextView) forgot.findViewById(R.id.btn_submit)).getText().toString());

        type(forgot, R.id.edit_phone, phone);
        submitWithCode(forgot, phone, "newpass1");
        assertEquals("密码重置成功", latestToast());
        assertEquals("密码错误", refusalOf(phone, "oldpass1"));
        assertEquals(null, refusalOf(phone, "newpass1"));
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        String phone = newPhone();
        addUser(phone, "oldpass1", "孙七");
        loginAs(phone, "oldpass1");
        Activity setting = launch(SettingActivity.class);
        click(setting, R.id.layout_password);
        Activity menu = followStarted();
        assertEquals(PassWordSetting.class, menu.getClass());
        assertEquals("修改登录密码", ((TextView) menu.findViewById(R.id.text_password_login)).getText().toString());
        click(menu, R.id.layout_password_login);
        SetPassWordActivity change = (SetPassWordActivity) followStarted();
        // Opened from settings, the screen fills in the logged-in user's phone, so submitWithCode
        // runs without typing it.
        assertEquals(phone, ((TextView) change.findViewById(R.id.edit_phone)).getText().toString());

        submitWithCode(change, phone, "newpass2");
        assertEquals("密码设置成功", latestToast());
        assertEquals("密码错误", refusalOf(phone, "oldpass1"));
        assertEquals(null, refusalOf(phone, "newpass2"));
    }

    @Test
    public void passwordScreenChecksInputAndShowsWrongCode() throws Exception {
        String phone = newPhone();
        addUser(phone, "oldpass1", "孙七");
        LoginForPassWordActivity login = launch(LoginForPassWordActivity.class);
        click(login, R.id.text_forgotpassword);
        SetPassWordActivity forgot = (SetPassWordActivity) followStarted();

        // With every field empty, the phone check fails first; once phone and code are filled, a
        // three-character password fails the length check.
        click(forgot, R.id.btn_submit);
        assertEquals("请输入正确的手机号", latestToast());
        type(forgot, R.id.edit_phone, phone);
        type(forgot, R.id.edit_verificationcode, "123456");
        type(forgot, R.id.edit_password, "abc");
        click(forgot, R.id.btn_submit);
        assertEquals("密码长度为6-20位", latestToast());

        click(forgot, R.id.btn_sendVariCode);
        waitToast("验证码已发送");
        String code = server.store().lastSmsCode(phone);
        // Whichever of the two fixed codes differs from the issued one is typed, so the submitted
        // code is wrong for certain.
        type(forgot, R.id.edit_verificationcode, code.equals("111111") ? "222222" : "111111");
        type(forgot, R.id.edit_password, "newpass1");
        click(forgot, R.id.btn_submit);
        waitToast("验证码错误");
        assertFalse(forgot.isFinishing());
        // The old password still logging in shows the refused submit changed nothing.
        assertEquals(null, refusalOf(phone, "oldpass1"));
    }
}
