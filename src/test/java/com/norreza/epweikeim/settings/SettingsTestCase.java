package com.norreza.epweikeim.settings;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.setting.SettingActivity;

/** What the settings tests share: a logged-in user, the settings screen from the me page, waiting. */
abstract class SettingsTestCase extends AppTestCase {
    protected String uid;

    /** A new user, logged in through the app. */
    protected void login(String name) throws Exception {
        String phone = newPhone();
        uid = addUser(phone, PWD, name);
        loginAs(phone, PWD);
    }

    /** The me page's 设置. */
    protected SettingActivity openSettings(MainActivity main) {
        click(main, R.id.setting);
        return (SettingActivity) followStarted();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
