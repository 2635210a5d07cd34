/*
 * Checks the no-login path. The password screen's skip button starts the main screen with a
 * no_login extra of 1 and sets result code 22. From there, the mine tab's settings entry sends the
 * guest back to the login screen.
 */
package com.norreza.epweikeim.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.login.LoginForPassWordActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class GuestTest extends AccountTestCase {

    @Test
    public void guestBrowsesAndIsSentToLoginForMe() {
        LoginForPassWordActivity login = launch(LoginForPassWordActivity.class);
        click(login, R.id.btn_no_login);
        Intent opened = Shadows.shadowOf(login).peekNextStartedActivity();
        assertEquals(1, opened.getIntExtra("no_login", 0));
        assertEquals(22, Shadows.shadowOf(login).getResultCode());
        Activity main = followStarted();
        assertEquals(MainActivity.class, main.getClass());

        click(main, R.id.tab_mine);
        click(main, R.id.setting);
        assertEquals(LoginForPassWordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
