package com.norreza.epweikeim.start;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.guidepage.GuideActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, "Start"): a first run of the app as a phone runs it, against the API
 * stand-in that AppTestCase starts. The application and the launcher come from the manifest; the
 * user allows the permission, swipes through the guide and opens each of MainActivity's five tabs.
 * Each screen is saved as a PNG under target/screens/ and its texts are printed.
 * Not part of the normal test run (pom.xml excludes it); run it with
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestCase {

    private File screens;
    private int shot;

    @Test
    public void start() throws Exception {
        screens = new File(new File(System.getProperty("app.classes", "target/classes")).getParentFile(), "screens");
        screens.mkdirs();
        System.out.println("API stand-in: " + server.baseUrl());
        System.out.println("application: " + app.getClass().getName());

        // the launcher, as the home screen finds it in the manifest
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        System.out.println("launcher: " + info.activityInfo.name);
        launcher.setClassName(app, info.activityInfo.name);
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(cls, launcher).setup().get();
        screen(splash, "splash");

        // the system asks for READ_PHONE_STATE; the user taps "allow"
        Activity permission = followStarted();
        System.out.println("asked: " + Shadows.shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]
                + " -> allowed");
        StartTest.userAllowsPermission(permission);
        advance(800);

        GuideActivity guide = (GuideActivity) followStarted();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_pager);
        for (int i = 1; i <= pages.getAdapter().getCount(); i++) {
            screen(guide, "guide-" + i);
            // the swipe on the last page goes on past the guide
            StartTest.swipeLeft(pages);
        }
        assertTrue(guide.isFinishing());

        MainActivity main = (MainActivity) followStarted();
        settle(1500);
        for (int i = 0; i < StartTest.TABS.length; i++) {
            click(main, StartTest.TABS[i]);
            settle(1500);
            screen(main, "main-" + (i + 1) + "-" + main.getResources().getResourceEntryName(StartTest.TABS[i]));
        }
        System.out.println("screens saved under " + screens.getPath());
    }

    /** Saves the activity's window as a PNG and prints the texts it shows. */
    private void screen(Activity activity, String name) throws Exception {
        advance(16);   // a frame: pending layout passes run
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(screens, String.format("%02d-%s.png", ++shot, name));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== " + activity.getClass().getSimpleName() + " -> " + png.getPath());
        StringBuilder shown = new StringBuilder();
        collectShown(decor, shown);
        System.out.println("   " + shown);
    }

    /** The texts of the views on screen (not those of the pager's pages beside it). */
    private static void collectShown(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('[').append(((TextView) v).getText().toString().replace('\n', ' ')).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectShown(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
