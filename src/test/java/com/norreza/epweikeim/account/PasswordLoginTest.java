/*
 * Drives the password login screen against the test server. The first test logs in a stored user
 * with a known location. It checks the account reaches local config, the saved user name, the IM
 * client, the push alias and the server-side location, and that a second launch prefills the
 * phone. The second test walks the input checks in order (phone, empty password, length) and then
 * a server refusal that must leave nothing saved or started.
 */
package com.norreza.epweikeim.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.config.Configuration;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;

import io.rong.imlib.RongIMClient;

import java.util.concurrent.Callable;

import org.junit.Test;

public class PasswordLoginTest extends AccountTestCase {

    @Test
    public void passwordLoginSavesAccountAndOpensMain() throws Exception {
        String phone = newPhone();
        final String uid = addUser(phone, "secret12", "张三");
        // Set before the screen starts so the login sends it; the server keeps it as "lat,lng"
        // text, checked at the end of the test.
        setLocation(24.5, 118.1);

        LoginForPassWordActivity login = launch(LoginForPassWordActivity.class);
        type(login, R.id.edit_username, phone);
        type(login, R.id.edit_password, "secret12");
        click(login, R.id.btn_login);
        waitFinishing(login);

        Activity next = followStarted();
        assertEquals(MainActivity.class, next.getClass());
        assertEquals(uid, LocalConfigManage.getInstance(app).getUserId());
        assertEquals(phone, LocalConfigManage.getInstance(app).getUserPhone());
        assertEquals(phone, Configuration.getInstance(app).getSavedUserName());
        assertEquals(uid, RongIMClient.getInstance().getCurrentUserId());
        assertEquals(uid, jpush().getString("alias", null));
        assertEquals("24.5,118.1", server.store().lastLocation(Integer.parseInt(uid)));
        // The footprint can land after the screen has finished, so it is polled rather than
        // asserted at once.
        waitFor("login footprint", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store().footprints(Integer.parseInt(uid)).contains("login:" + uid);
            }
        });

        // the next visit to the login screen offers the saved phone
        LoginForPassWordActivity again = launch(LoginForPassWordActivity.class);
        assertEquals(phone, ((EditText) again.findViewById(R.id.edit_username)).getText().toString());
    }

    @Test
    public void loginScreenChecksInputAndShowsServerRefusal() throws Exception {
        String phone = newPhone();
        String uid = addUser(phone, "secret12", "张三");
        LoginForPassWordActivity login = launch(LoginForPassWordActivity.class);

        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", latestToast());
        type(login, R.id.edit_username, phone);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", latestToast());
        // Five characters is one below the six-character minimum the toast states.
        type(login, R.id.edit_password, "12345");
        click(login, R.id.btn_login);
        assertEquals("密码长度为6-20位", latestToast());

        // A well-formed but wrong password passes every local check and reaches the server, whose
        // refusal text becomes the toast.
        type(login, R.id.edit_password, "wrong123");
        click(login, R.id.btn_login);
        waitToast("密码错误");
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
        assertEquals("-1", LocalConfigManage.getInstance(app).getUserId());
        assertFalse(server.store().loggedIn(Integer.parseInt(uid)));
    }
}
