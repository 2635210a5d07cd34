/*
 * Drives the settings screen of a logged-in user. One test checks that each row opens the expected
 * activity; the other checks that the version row offers an update when the server reports a newer
 * version and shows that the app is up to date when it reports the same one. The server's version
 * reply is set through system properties, which the test clears in a finally block so later tests
 * see the defaults. open() clicks a row, takes the activity the click started, asserts its class
 * and returns it so the test can go on from there.
 */
package com.norreza.epweikeim.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.password.PayPassWordActivity;
import com.norreza.epweikeim.password.SetPassWordActivity;
import com.norreza.epweikeim.setting.AboutUsActivity;
import com.norreza.epweikeim.setting.HelpCenterActivity;
import com.norreza.epweikeim.setting.PassWordSetting;
import com.norreza.epweikeim.setting.PushSettingActivity;
import com.norreza.epweikeim.setting.SettingActivity;
import com.norreza.epweikeim.setting.feedback.FeedBackActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.widget.UpdateDialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 设置: its rows, and the version check. */
public class SettingsTest extends SettingsTestCase {

    /**
     * Fails at once if the click started something else, so a wrong row wiring shows up here and
     * not at a later cast.
     */
    private Activity open(Activity from, int row, Class<? extends Activity> expected) {
        click(from, row);
        Activity next = followStarted();
        assertEquals(expected, next.getClass());
        return next;
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        login("设置者");
        SettingActivity settings = openSettings(meTab());

        // 密码设置: the login and the pay password screens
        Activity passwords = open(settings, R.id.layout_password, PassWordSetting.class);
        // The password screen is checked by its first label before its two rows are followed.
        assertEquals("修改登录密码", text(passwords, R.id.text_password_login));
        open(passwords, R.id.layout_password_login, SetPassWordActivity.class);
        open(passwords, R.id.layout_password_pay, PayPassWordActivity.class);

        open(settings, R.id.layout_pushsetting, PushSettingActivity.class);
        open(settings, R.id.layout_feadback, FeedBackActivity.class);
        Activity about = open(settings, R.id.layout_aboutapp, AboutUsActivity.class);
        // The about screen must contain these three labels in this order.
        assertTrue(texts(screen(about)).contains("[关于APP][关于我们][版本 1.0]"));

        // 帮助中心: the answers, and its own way to the feedback form
        Activity help = open(settings, R.id.layout_helpcenter, HelpCenterActivity.class);
        // The help screen shows at least this question; its submit button then has to lead to the
        // same feedback form the settings row opens.
        assertTrue(texts(screen(help)).contains("[如何发布需求卡？]"));
        open(help, R.id.btn_sumbit, FeedBackActivity.class);
    }

    /** A newer version on the server offers the update from 检查版本更新; the same one says it is the latest. */
    @Test
    public void checkVersionOffersNewerAndSaysWhenLatest() throws Exception {
        // Version 1.1 is newer than the app's 1.0, so the check at start-up already offers an
        // update.
        System.setProperty("apistub.version.name", "1.1");
        System.setProperty("apistub.version.content", "修复了一些问题");
        try {
            login("查版本的");
            MainActivity main = meTab();
            // Logging in opens the main screen, and its start-up check shows an UpdateDialog; that
            // dialog is waited for and dismissed first, so it cannot be mistaken for the one the
            // settings row opens.
            waitFor("the start's version check", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
                }
            });
            final Dialog atStart = ShadowDialog.getLatestDialog();
            click(atStart.findViewById(R.id.image_cancle));

            SettingActivity settings = openSettings(main);
            // The app's own version 1.0 is shown with a V in front.
            assertEquals("V1.0", text(settings, R.id.text_versionname));
            assertEquals("检查版本更新", text(settings, R.id.tv_ver_name));
            // a three-part version name is compared part by part
            System.setProperty("apistub.version.name", "1.0.1");
            // Against 1.0, the first two parts of 1.0.1 match and the third is extra, so it counts
            // as newer and an offer must appear.
            click(settings, R.id.layout_check_version);
            waitFor("the update offered", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Compared by identity with the start-up dialog, which is still the latest
                    // until the new one opens; without that, the wait would end at once.
                    return ShadowDialog.getLatestDialog() != atStart && ShadowDialog.getLatestDialog() instanceof UpdateDialog;
                }
            });
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            String shown = texts(offer.getWindow().getDecorView());
            assertTrue(shown, shown.contains("最新版本：1.0.1") && shown.contains("修复了一些问题"));
            click(offer.findViewById(R.id.image_cancle));

            // The same version as the app: no dialog will come, so the wait below polls the local
            // app state, which is 0 once this reply has been handled.
            System.setProperty("apistub.version.name", "1.0");
            click(settings, R.id.layout_check_version);
            waitFor("the version reply", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return LocalConfigManage.getInstance(app).getLocalAppState() == 0;
                }
            });
            // The row's label changes to say the app is up to date.
            assertEquals("已是最新版本", text(settings, R.id.tv_ver_name));
            // The row stops being clickable, so it cannot be checked again from this screen.
            assertFalse(settings.findViewById(R.id.layout_check_version).isClickable());
            // The shown dialogs are counted by type: the start-up offer and the 1.0.1 offer make
            // 2, and the same-version check must not add a third.
            int offers = 0;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                offers += d instanceof UpdateDialog ? 1 : 0;
            }
            assertEquals("the start's and the first check's", 2, offers);
        } finally {
            // Cleared even when an assertion fails, so tests that run later get the server's
            // default version reply.
            System.clearProperty("apistub.version.name");
            System.clearProperty("apistub.version.content");
        }
    }
}
