package com.norreza.epweikeim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.norreza.epweikeim.datasource.LoginDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.LoginDataSource;
import com.norreza.epweikeim.login.model.UserAccountResponse;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.UCenter;
import com.norreza.epweikeim.utils.WKStringUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: one API stand-in per test JVM (its addresses handed to the app through
 * the system properties {@code Urls} reads), the app's singletons reset between tests, and helpers
 * to run the main looper while the app's HTTP callbacks arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 100000));
    private static final OkHttpClient HTTP = new OkHttpClient();
    protected static final String PWD = "secret12";

    protected static ApiServer server;
    protected Application app;
    private final Map<Integer, String> phones = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            server.applySystemProperties();
            System.setProperty("apistub.sms.interval", "0");
        }
    }

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // database/OpenCityDB copies address.db into "/data" + Environment.getDataDirectory() +
        // "/<package>" (the app's data directory on a device) and exits the process if it can't
        File dataDir = new File("/data" + Environment.getDataDirectory().getAbsolutePath(), app.getPackageName());
        assertTrue(dataDir + " must be writable", (dataDir.isDirectory() || dataDir.mkdirs()) && dataDir.canWrite());
    }

    /**
     * The app keeps singletons holding the previous test's preferences; drop them so the next
     * test's application starts clean.
     */
    @After
    public void resetSingletons() throws Exception {
        File root = new File(System.getProperty("app.classes", "target/classes"), "com/norreza/epweikeim");
        resetIn(root, "com.norreza.epweikeim");
        Field stack = MyApplication.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        stack.set(null, null);
    }

    private static void resetIn(File dir, String pkg) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                resetIn(f, pkg + "." + f.getName());
            } else if (f.getName().endsWith(".class") && !f.getName().contains("$")) {
                Class<?> c = Class.forName(pkg + "." + f.getName().replace(".class", ""), false,
                        AppTestCase.class.getClassLoader());
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && field.getType() == c) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }

    /** A phone number no other test has used in this run. */
    protected static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet());
    }

    /** The password as the app sends it: UCenter.encode(MD5(pwd)). */
    protected String sentPassword(String pwd) throws Exception {
        return UCenter.getInstance(app).encode(WKStringUtil.MD5(pwd));
    }

    /** A user the server knows, with this password; returns the uid. */
    protected String addUser(String phone, String pwd, String name) throws Exception {
        return String.valueOf(server.store().addUser(phone, sentPassword(pwd), name));
    }

    /** Logs in through the app's own login data source, which saves the account as the app does. */
    protected UserAccountResponse loginAs(String phone, String pwd) {
        final AtomicReference<Object> result = new AtomicReference<>();
        LoginDataSourceImpl.getInstance().loginForAccount(phone, pwd, 0, 0, new LoginDataSource.OnLoginCallback() {
            @Override
            public void onLoginSuccessed(UserAccountResponse r) {
                result.set(r);
            }

            @Override
            public void onLoginFailed(String errMsg) {
                result.set(errMsg);
            }
        });
        waitFor("login of " + phone, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        if (!(result.get() instanceof UserAccountResponse)) {
            fail("login failed: " + result.get());
        }
        return (UserAccountResponse) result.get();
    }

    /** A new user with password PWD; returns the uid. */
    protected int user(String name) throws Exception {
        String phone = newPhone();
        int uid = Integer.parseInt(addUser(phone, PWD, name));
        phones.put(uid, phone);
        return uid;
    }

    /** The app's account becomes this user's. */
    protected void login(int uid) {
        loginAs(phones.get(uid), PWD);
    }

    /**
     * A request to the API stand-in as another phone sends it (path under its API root, or from "/"
     * under the server's root); fails unless it answers status 1, and returns the reply.
     */
    protected static JsonObject request(String method, String path, String json) throws IOException {
        String url = path.startsWith("/") ? server.baseUrl() + path.substring(1) : server.apiBase() + path;
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        Response r = HTTP.newCall(new Request.Builder().url(url).method(method, body).build()).execute();
        try {
            JsonObject reply = new JsonParser().parse(r.body().string()).getAsJsonObject();
            assertEquals(method + " " + path + ": " + reply, 1, reply.get("status").getAsInt());
            return reply;
        } finally {
            r.close();
        }
    }

    /** request() with a JSON object built by json(). */
    protected static JsonObject call(String method, String path, JsonObject body) throws IOException {
        return request(method, path, body == null ? null : body.toString());
    }

    protected static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return o;
    }

    /** Runs the main looper (HTTP callbacks are posted to it) until cond holds, at most 30 s. */
    protected static void waitFor(String what, Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (cond.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the app's HTTP client has no request in flight and their answers
     * have run (for screens that load several things with nothing to show for some of them).
     */
    protected static void waitRequests() {
        final Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        Callable<Boolean> none = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return http.runningCallsCount() + http.queuedCallsCount() == 0;
            }
        };
        do {
            waitFor("the app's requests", none);
            // a call ends after posting its answer: run that (it may send the next request)
            ShadowLooper.idleMainLooper();
        } while (http.runningCallsCount() + http.queuedCallsCount() > 0);
    }

    /** Runs the main looper for a while of real time, so pending requests finish. */
    protected static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Advances the main looper's clock (postDelayed, count-downs). */
    protected static void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app, cls));
    }

    /** Starts the activity the app asked for last, as the system would. */
    protected Activity followStarted() {
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /** A tap as the user makes it; also lets ButterKnife's debounce re-arm. */
    protected static void click(View v) {
        assertTrue("view " + v + " is not clickable", v.isEnabled());
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every visible text under v, in layout order. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    protected static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static void waitToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(latestToast());
            }
        });
    }

    protected static void waitText(final View v, final String text) {
        waitFor("\"" + text + "\" shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(v).contains(text);
            }
        });
    }

    /** Taps the view showing this text under root. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("\"" + text + "\" on screen: " + texts(root), v);
        click(v);
    }

    protected static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
}
