package com.norreza.epweikeim.settings;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.setting.SettingActivity;

import java.util.concurrent.Callable;

/** What the settings tests share: a logged-in user, the settings screen from the me page, waiting. */
abstract class SettingsTestCase extends AppTestCase {
    protected static final String PWD = "secret12";

    protected String uid;

    /** A new user, logged in through the app. */
    protected void login(String name) throws Exception {
        String phone = newPhone();
        uid = addUser(phone, PWD, name);
        loginAs(phone, PWD);
    }

    /** MainActivity with the me tab shown, once the profile has loaded. */
    protected MainActivity meTab() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        final TextView name = (TextView) main.findViewById(R.id.my_username);
        waitFor("the me page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getText().length() > 0;
            }
        });
        return main;
    }

    /** The me page's 设置. */
    protected SettingActivity openSettings(MainActivity main) {
        click(main, R.id.setting);
        return (SettingActivity) followStarted();
    }

    protected static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void waitToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(latestToast());
            }
        });
    }
}
