/*
 * Runs the app's start path under Robolectric against the test server: the splash
 * (LoadingActivity) with its permission request, share links and advert, the guide, MainActivity's
 * five tabs, and the update check. Tests move between screens by taking the next started intent or
 * activity from the shadow application and launching it, and move time forward with advance() and
 * waitFor() because much of the work is delayed or runs in the background. Some state is shared
 * across steps through preferences (ad_pic_addr, ad_pic_url), the first-run flag in Configuration,
 * and system properties that shape the server's version reply. The tab tables and the static
 * helpers are package-visible so that AppStart reuses them for its screenshot run.
 */
package com.norreza.epweikeim.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import apistub.TestStore;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.LoadingActivity;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.WebADView;
import com.norreza.epweikeim.config.Configuration;
import com.norreza.epweikeim.dynamic.DiscoveryFragment;
import com.norreza.epweikeim.dynamic.dynamicdetail.DynamicDetailActivity;
import com.norreza.epweikeim.expert.MainFragment;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.guidepage.GuideActivity;
import com.norreza.epweikeim.home.MineFragment;
import com.norreza.epweikeim.interaction.MessageListFragment;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.taskcard.TaskCardFragment;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.SPUtil;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.UpdateDialog;

import io.rong.imlib.RongIMClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: splash (permission, share links, cached ad), the guide, MainActivity's tabs, the
 * version check.
 */
public class StartTest extends AppTestCase {

    /**
     * Indexed in step with TABS: entry i is the fragment class expected on the pager when tab i is
     * tapped.
     */
    static final Class<?>[] TAB_FRAGMENTS = {TaskCardFragment.class, MainFragment.class,
            DiscoveryFragment.class, MessageListFragment.class, MineFragment.class};
    /**
     * The order must match the pager's pages, since checkTabs expects tab i to put the pager on
     * item i.
     */
    static final int[] TABS = {R.id.tab_task_card, R.id.tab_expert, R.id.tab_discovery,
            R.id.tab_message, R.id.tab_mine};

    /** First run: the user allows the permission, pages through the guide, enters as a guest. */
    @Test
    public void firstRunGoesThroughGuideToMainTabs() {
        // Denied first, so the splash has to ask for it; userAllowsPermission then grants it as
        // the user's answer.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoadingActivity loading = launch(LoadingActivity.class);
        userAllowsPermission(followStarted());

        // Moving the clock 800 ms lets the splash go on, so it is finishing and the guide has been
        // started.
        advance(800);
        assertTrue(loading.isFinishing());
        GuideActivity guide = (GuideActivity) followStarted();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        swipeLeft(pager);
        swipeLeft(pager);
        // Two swipes from page 0 leave the pager on index 2, which this test treats as the last
        // page.
        assertEquals(2, pager.getCurrentItem());
        // a tap on the last page ends the guide; without an account it opens the login
        click(shownPage(guide));
        assertTrue(guide.isFinishing());
        // The first-run flag is cleared once the guide ends; other tests call saveFirst(false) to
        // start past the guide.
        assertFalse(Configuration.getInstance(app).getFirst());
        LoginForPassWordActivity login = (LoginForPassWordActivity) followStarted();

        click(login, R.id.btn_no_login);   // "先逛逛"
        Intent toMain = nextStarted();
        // The guest entry marks its intent with no_login=1, and MainActivity is built from that
        // same intent.
        assertEquals(1, toMain.getIntExtra("no_login", 0));
        MainActivity main = launch(MainActivity.class, toMain);
        checkTabs(main);
    }

    /** A later run of a logged-in user: IM connects, the footprint is sent, MainActivity opens. */
    @Test
    public void laterRunConnectsAndOpensMain() throws Exception {
        String phone = newPhone();
        final String uid = addUser(phone, "abc123", "老用户");
        loginAs(phone, "abc123");
        // Skips the guide, so the splash goes straight to MainActivity.
        Configuration.getInstance(app).saveFirst(false);

        LoadingActivity loading = launch(LoadingActivity.class);
        advance(800);
        assertTrue(loading.isFinishing());
        assertTrue(followStarted() instanceof MainActivity);
        // Both happen in the background after MainActivity opens, so they are polled: IM must
        // report this uid as the current user, and the store must hold the footprint "login:" plus
        // the uid.
        waitFor("IM connect and footprint", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uid.equals(RongIMClient.getInstance().getCurrentUserId())
                        && server.store().footprints(Integer.parseInt(uid)).contains("login:" + uid);
            }
        });
    }

    /** Back on the splash before it moves on leaves the app: the main screen does not open later. */
    @Test
    public void backOnTheSplashOpensNothingLater() {
        Configuration.getInstance(app).saveFirst(false);
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class,
                new Intent(app, LoadingActivity.class)).setup();
        // Back and teardown happen before the clock moves, so any start the splash had scheduled
        // must have been dropped; a null from nextStarted shows that no activity was started.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        advance(800);
        assertNull(nextStarted());
    }

    /** epwkim://open/share?... (the manifest's filter on the splash) opens the shared item. */
    @Test
    public void shareLinkOpensItsScreen() {
        // Added straight to the store, with an empty password, only to get a real uid to share.
        String uid = String.valueOf(server.store().addUser(newPhone(), "", "分享人"));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("epwkim://open/share?uid=" + uid));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest's filter has to resolve the browsable link to the splash; the class is set
        // afterwards so that launch builds the splash from this very intent.
        assertEquals(LoadingActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link.setClass(app, LoadingActivity.class);
        LoadingActivity loading = launch(LoadingActivity.class, link);
        // A link is handled at once, with no 800 ms wait: the splash is already finishing when
        // launch returns.
        assertTrue(loading.isFinishing());
        Intent person = nextStarted();
        assertEquals(PersonalHomepageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(uid, person.getStringExtra("uid"));
        // Each link target gets from=1; what it changes is shown only for the person page, whose
        // back is checked next.
        assertEquals(1, person.getIntExtra("from", 0));
        // opened from a link, its back leads into the app's main screen
        launch(PersonalHomepageActivity.class, person).onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        launch(LoadingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("epwkim://open/share?taskId=12"))
                .setClass(app, LoadingActivity.class));
        Intent task = nextStarted();
        assertEquals(TaskCardDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("12", task.getStringExtra("taskId"));
        assertEquals(1, task.getIntExtra("from", 0));

        launch(LoadingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("epwkim://open/share?trendId=7"))
                .setClass(app, LoadingActivity.class));
        Intent trend = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), trend.getComponent().getClassName());
        // The trend id arrives as the int 7, while the task id above stays the string "12".
        assertEquals(7, trend.getIntExtra("trendId", 0));
    }

    /** "拒绝" in the rationale closes the splash; "允许", a refusal and the settings round trip go on. */
    @Test
    public void refusedPermissionClosesSplash() {
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // the user refused once before, so the app explains first
        Shadows.shadowOf(app.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        // With the rationale flag set, the splash shows its explanation dialog at launch, before
        // any system request.
        LoadingActivity loading = launch(LoadingActivity.class);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拒绝", rationale.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The refusal finishes the splash, and even after 800 ms nothing has been started.
        click(rationale.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(loading.isFinishing());
        advance(800);
        assertNull(nextStarted());

        loading = launch(LoadingActivity.class);
        // On the second launch the allow button leads on to the system's request activity.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)); // 允许
        Activity perm = followStarted();
        // Request code 1 with PERMISSION_DENIED plays a refusal in the system dialog; the app
        // answers with a dialog that offers the settings.
        perm.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog toSettings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("好，去设置", toSettings.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(toSettings.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
        // the user allows it in the settings and comes back
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Coming back from settings with RESULT_CANCELED still goes on once the permission is
        // granted; it leads to the guide because the first-run flag was never cleared in this
        // test.
        Shadows.shadowOf(loading).receiveResult(settings, Activity.RESULT_CANCELED, null);
        advance(800);
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The cached ad shows with its count-down; skip moves on, a tap opens the ad's page. */
    @Test
    public void cachedAdCountsDownSkipsAndOpens() throws Exception {
        Configuration.getInstance(app).saveFirst(false);
        // The link the ad opens on a tap; the picture itself is written by cacheAd.
        SPUtil.saveString("ad_pic_url", server.shareBase() + "ad/1");
        File ad = cacheAd();
        LoadingActivity loading = launch(LoadingActivity.class);
        TextView skip = (TextView) loading.findViewById(R.id.btn_ignore);
        // The count-down starts at 3 s, and after 1000 ms it reads 2 s.
        assertEquals("跳过广告3s", skip.getText().toString());
        assertFalse(ad.exists());   // each saved ad shows once
        advance(1000);
        assertEquals("跳过广告2s", skip.getText().toString());
        // Skipping and then waiting 800 ms leads to MainActivity, not the guide, since the
        // first-run flag is false.
        click(skip);
        advance(800);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Written again because showing the first ad removed its file.
        cacheAd();
        loading = launch(LoadingActivity.class);
        // A tap on the picture finishes the splash and opens the ad page with ad_pic_url.
        click(loading, R.id.ad_view);
        assertTrue(loading.isFinishing());
        WebADView page = (WebADView) followStarted();
        WebView web = (WebView) page.findViewById(R.id.ad_view);
        assertEquals(server.shareBase() + "ad/1", Shadows.shadowOf(web).getLastLoadedUrl());
        // 4000 ms covers the whole 3 s count-down and the 800 ms step after it, so a count-down
        // still running would have started another screen by now.
        advance(4000);
        assertNull(nextStarted());   // the stopped count-down does not move on
    }

    /**
     * A start fetches the launch advert (its picture from the stand-in) for the next start, which
     * shows it and opens its link on a tap; with no advert the saved one stays.
     */
    @Test
    public void launchAdvertIsSavedThenShownAtTheNextStart() throws Exception {
        Configuration.getInstance(app).saveFirst(false);
        byte[] png = adPicture();
        String link = server.shareBase() + "ad/launch";
        // The advert's picture address comes from a real upload, so the app has something to
        // download and save.
        int advert = server.store().addAdvert("launch", "开屏", upload("ad.png", png), link, 0);
        try {
            launch(LoadingActivity.class);
            // The advert is fetched and its picture saved in the background; ad_pic_addr stays
            // empty until then.
            waitFor("the advert saved", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !SPUtil.getString("ad_pic_addr").isEmpty();
                }
            });
            File saved = new File(SPUtil.getString("ad_pic_addr"));
            // The fetched picture goes to the files directory, unlike cacheAd's cache-directory
            // file, and must hold exactly the uploaded bytes; ad_pic_url takes the advert's link.
            assertEquals(app.getFilesDir(), saved.getParentFile());
            assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
            assertEquals(link, SPUtil.getString("ad_pic_url"));
            // Fetching the advert does not hold up the start: after 800 ms MainActivity follows as
            // usual.
            advance(800);
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

            // The next start shows the saved picture with the same 3 s count-down, and a tap opens
            // the advert's link.
            LoadingActivity next = launch(LoadingActivity.class);
            assertEquals("跳过广告3s", ((TextView) next.findViewById(R.id.btn_ignore)).getText().toString());
            click(next, R.id.ad_view);
            WebADView page = (WebADView) followStarted();
            assertEquals(link, Shadows.shadowOf((WebView) page.findViewById(R.id.ad_view)).getLastLoadedUrl());
        } finally {
            // Removed even on failure, so later tests do not get a launch advert from the server.
            TestStore.removeAdvert(server.store(), "launch", advert);
        }
        // Pending requests are drained first so that a late reply from an earlier start cannot
        // race with this one; after a start with no advert on the server, the saved link must
        // still be there.
        waitRequests();
        launch(LoadingActivity.class);
        waitRequests();
        assertEquals(link, SPUtil.getString("ad_pic_url"));
    }

    /** A newer version on the server offers the update and downloads it; the same says nothing. */
    @Test
    public void versionCheckOffersNewerOnly() throws Exception {
        // The content is arbitrary; the test only compares the downloaded file byte for byte.
        byte[] apk = "a new release".getBytes("UTF-8");
        System.setProperty("apistub.version.name", "1.1");
        System.setProperty("apistub.version.content", "修复了一些问题");
        // The server's version reply then points at this uploaded file as the download address.
        System.setProperty("apistub.version.url", upload("release.apk", apk));
        try {
            launch(MainActivity.class);
            waitFor("the update dialog", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
                }
            });
            final UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            String shown = texts(dialog.getWindow().getDecorView());
            assertTrue(shown, shown.contains("最新版本：1.1") && shown.contains("修复了一些问题"));
            // OK on an update that is not forced closes the dialog and starts the download.
            click(dialog.findViewById(R.id.btn_ok));
            assertFalse(dialog.isShowing());
            // The installer intent is started when the background download ends; peek leaves it
            // queued, so nextStarted can take it below.
            waitFor("the download handed to the installer", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Intent i = Shadows.shadowOf(app).peekNextStartedActivity();
                    return i != null && Intent.ACTION_VIEW.equals(i.getAction());
                }
            });
            Intent install = nextStarted();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // the file the installer is pointed at holds what the server published
            File saved = new File(Environment.getExternalStorageDirectory(), "download/" + install.getData().getLastPathSegment());
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

            // a forced update keeps its dialog up, shows the progress, then the end of the download
            System.setProperty("apistub.version.force", "1");
            launch(MainActivity.class);
            waitFor("the forced update dialog", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Identity with the first dialog, which stays the latest until the new one
                    // shows.
                    return ShadowDialog.getLatestDialog() != dialog;
                }
            });
            UpdateDialog forced = (UpdateDialog) ShadowDialog.getLatestDialog();
            // A forced update hides the cancel button, so the dialog cannot be dismissed.
            assertEquals(View.GONE, forced.findViewById(R.id.image_cancle).getVisibility());
            click(forced.findViewById(R.id.btn_ok));
            final TextView state = (TextView) forced.findViewById(R.id.tv_download_msg);
            waitFor("the forced download", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // This message on tv_download_msg marks the end of the download; unlike the
                    // update that is not forced, the dialog is still showing afterwards.
                    return "下载成功！".equals(state.getText().toString());
                }
            });
            assertTrue(forced.isShowing());
            // The finished forced download is handed to the installer in the same way.
            assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

            System.clearProperty("apistub.version.force");
            // The force flag is cleared and the version made equal to the app's, so no dialog
            // should come; the wait polls the local app state, which is 0 once the reply is
            // handled.
            System.setProperty("apistub.version.name", "1.0");
            launch(MainActivity.class);
            waitFor("the version reply", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return LocalConfigManage.getInstance(app).getLocalAppState() == 0;
                }
            });
            // An identity check: the latest dialog is still the forced one, so this start showed
            // none.
            assertTrue("no new dialog", ShadowDialog.getLatestDialog() == forced);
        } finally {
            System.clearProperty("apistub.version.name");
            System.clearProperty("apistub.version.content");
            System.clearProperty("apistub.version.url");
            System.clearProperty("apistub.version.force");
        }
    }

    /** Uploads a file to the stand-in as the release tooling would; returns its address. */
    private static String upload(String name, byte[] bytes) throws Exception {
        // The time is in seconds, and the token is a double MD5 over a fixed string plus this same
        // time, so the two fields must come from one value.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // A multipart form whose single file part is named file0.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("time", time)
                .addFormDataPart("token", WKStringUtil.MD5(WKStringUtil.MD5("EPIM") + time))
                .addFormDataPart("file0", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes))
                .build();
        // Sent synchronously, so the address exists before the caller hands it to the store or the
        // version reply.
        Response r = new OkHttpClient().newCall(new Request.Builder().url(server.uploadBase() + "upload").post(body).build()).execute();
        // Takes the url of the first entry in the reply's data array; a reply without it throws
        // here and fails the test.
        return new JsonParser().parse(r.body().string()).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().get("url").getAsString();
    }

    /** An ad picture: a 32 x 48 PNG. */
    private static byte[] adPicture() {
        // The picture is encoded in memory; only its PNG bytes are used, both for the upload and
        // for the saved ad.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** An ad picture saved where the splash looks for it. */
    private File cacheAd() throws Exception {
        // The path is stored as ad_pic_addr, where the splash looks for it; the splash removes the
        // file once it has shown it, so each test writes it again before each start.
        File file = new File(app.getCacheDir(), "ad.png");
        Files.write(file.toPath(), adPicture());
        SPUtil.saveString("ad_pic_addr", file.getPath());
        return file;
    }

    /**
     * Walks the tabs from last to first, so each click moves the pager from the page the previous
     * click left (first from 0 to 4); a click that did nothing would leave a wrong current item.
     */
    static void checkTabs(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        for (int i = TABS.length - 1; i >= 0; i--) {
            click(main, TABS[i]);
            assertEquals(i, pager.getCurrentItem());
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // the pages are the five tab fragments (the discovery page adds its own pages)
                if (f.getUserVisibleHint() && f.getId() == R.id.main_viewpager) {
                    assertNull("two pages shown", shown);
                    shown = f;
                }
            }
            // A null here means no pager fragment was visible, which fails on getClass.
            assertEquals(TAB_FRAGMENTS[i], shown.getClass());
            // The pager must have fully scrolled to page i: for example, a width of 480 px at i =
            // 2 needs scrollX 960.
            assertEquals(pager.getWidth() * i, pager.getScrollX());
        }
    }

    /** The system's permission dialog, as a user answers it with "allow". */
    static void userAllowsPermission(Activity permissionActivity) {
        // Whatever the activity asked for last is both checked and granted, so the grant matches
        // the request.
        String[] asked = Shadows.shadowOf(permissionActivity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // Granted on the application before the callback, so a permission check that the app makes
        // in the callback succeeds.
        Shadows.shadowOf(permissionActivity.getApplication()).grantPermissions(asked);
        // Request code 1 is what this callback is given; refusedPermissionClosesSplash uses the
        // same code.
        permissionActivity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs work the callback posted to the main thread before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** The guide page on screen. */
    static View shownPage(GuideActivity guide) {
        // The first fragment with userVisibleHint set is taken as the page on screen; none at all
        // throws an AssertionError.
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * A finger swipe from right to left; then frames are drawn while the pager settles, as the
     * screen would (Robolectric draws none by itself).
     */
    static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        int w = v.getWidth();
        float y = v.getHeight() / 2f;
        // Down at 80% of the width, then six moves of 10% each, 16 ms apart, to 20%, then up
        // there: a leftward drag across 60% of the view.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, y, 0));
        for (int i = 1; i <= 6; i++) {
            advance(16);
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    w * (0.8f - 0.1f * i), y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, w * 0.2f, y, 0));
        // Drawing the root view 60 times, 16 ms apart, covers about 960 ms, so the pager's settle
        // animation, which advances as the view is drawn, can finish.
        View root = v.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            advance(16);
            root.draw(canvas);
        }
    }
}
