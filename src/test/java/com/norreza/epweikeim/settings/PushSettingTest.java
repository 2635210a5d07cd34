/*
 * Checks that the two switches on the push settings screen turn the push preferences and the IM
 * quiet hours off and back on, and that each new opening of the screen shows the state the last
 * one left. The two helpers read the preference files that the switches write, and open() reaches
 * the screen through the settings row and checks its title. The test opens the screen three times
 * in a row, so each opening depends on what the one before it stored.
 */
package com.norreza.epweikeim.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.setting.PushSettingActivity;
import com.norreza.epweikeim.setting.SettingActivity;

import java.util.Collections;

import org.junit.Test;

/** 推送设置: the JPush switch (alias and tags, push stopped or resumed) and the IM quiet hours. */
public class PushSettingTest extends SettingsTestCase {

    /**
     * The file that push_stopped, alias and tags are read from after each pair of clicks.
     */
    private SharedPreferences jpush() {
        return app.getSharedPreferences("cn.jpush.android.prefs", Context.MODE_PRIVATE);
    }

    /**
     * The file that holds quiet_start_time and quiet_span_minutes.
     */
    private SharedPreferences im() {
        return app.getSharedPreferences("rong_im_settings", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new activity from the next started intent, so its checkboxes can only
     * come from stored state and not from an earlier instance.
     */
    private PushSettingActivity open(SettingActivity settings) {
        click(settings, R.id.layout_pushsetting);
        PushSettingActivity push = (PushSettingActivity) followStarted();
        assertEquals("推送设置", text(push, R.id.base_title_tv));
        return push;
    }

    private static boolean checked(PushSettingActivity push, int id) {
        return ((CheckBox) push.findViewById(id)).isChecked();
    }

    @Test
    public void switchesAreKeptAcrossOpenings() throws Exception {
        String phone = newPhone();
        uid = addUser(phone, PWD, "收推送的");
        // The user's skill 101 is what later shows up as the single push tag once push is resumed.
        server.store().setSkills(Integer.parseInt(uid), "101");
        loginAs(phone, PWD);
        SettingActivity settings = openSettings(meTab());

        PushSettingActivity push = open(settings);
        assertTrue(checked(push, R.id.cb_hudong));
        assertTrue(checked(push, R.id.cb_char));
        // With both switches off, push is stopped, the alias becomes "" and the tags an empty set.
        click(push, R.id.cb_hudong);
        click(push, R.id.cb_char);
        assertTrue(jpush().getBoolean("push_stopped", false));
        assertEquals("", jpush().getString("alias", null));
        assertEquals(Collections.emptySet(), jpush().getStringSet("tags", null));
        // Quiet hours start at 00:00:00 and run 1439 minutes, so they end at 23:59.
        assertEquals("00:00:00", im().getString("quiet_start_time", null));
        // The default 0 makes a missing key fail rather than pass.
        assertEquals(1439, im().getInt("quiet_span_minutes", 0));
        push.finish();

        push = open(settings);
        assertFalse(checked(push, R.id.cb_hudong));
        assertFalse(checked(push, R.id.cb_char));
        click(push, R.id.cb_hudong);
        click(push, R.id.cb_char);
        // The default here is true and the one above is false, so in both checks a missing key
        // fails.
        assertFalse(jpush().getBoolean("push_stopped", true));
        // Turning push back on restores the alias to the user id and the tags to {"101"}; the null
        // start time shows the quiet hours were removed.
        assertEquals(uid, jpush().getString("alias", null));
        assertEquals(Collections.singleton("101"), jpush().getStringSet("tags", null));
        assertNull(im().getString("quiet_start_time", null));
        push.finish();

        // The third opening must show both switches checked again, read from what the second pass
        // stored.
        push = open(settings);
        assertTrue(checked(push, R.id.cb_hudong));
        assertTrue(checked(push, R.id.cb_char));
    }
}
