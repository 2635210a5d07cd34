/*
 * Logs a user in, goes from the main screen's mine tab to settings and presses logout. It then
 * checks what a logout must undo: the server session, the locally saved user id and token, the IM
 * client's current user, the push alias and push-stopped flag, and both open screens.
 */
package com.norreza.epweikeim.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.setting.SettingActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;

import io.rong.imlib.RongIMClient;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;

public class LogoutTest extends AccountTestCase {

    @Test
    public void logoutFromSettings() throws Exception {
        String phone = newPhone();
        final int uid = Integer.parseInt(addUser(phone, "secret12", "赵六"));
        loginAs(phone, "secret12");
        assertTrue(server.store().loggedIn(uid));

        Activity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        click(main, R.id.setting);
        Activity setting = followStarted();
        assertEquals(SettingActivity.class, setting.getClass());
        click(setting, R.id.btn_logout);
        // The logout request is answered asynchronously, so the server-side session ending is
        // polled before anything else is checked.
        waitFor("logout", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.store().loggedIn(uid);
            }
        });
        // the answer's callback clears the account and then starts the login screen
        waitFor("the login screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(app).peekNextStartedActivity() != null;
            }
        });

        Intent next = nextStarted();
        assertEquals(LoginForPassWordActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK makes the login screen replace the whole back stack, which is why main and
        // settings are both finishing below.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // "-1" and the empty token are the values local config holds when no account is saved.
        assertEquals("-1", LocalConfigManage.getInstance(app).getUserId());
        assertEquals("", LocalConfigManage.getInstance(app).getToken());
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        assertEquals("", jpush().getString("alias", null));
        assertTrue(jpush().getBoolean("push_stopped", false));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }
}
