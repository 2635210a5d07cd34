package com.norreza.epweikeim.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.model.EpFilterEntitiesBean;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.widget.NumberPickerView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the experts tests share: other users and their profiles set up through the API as their
 * own apps would, saved filters, the screens' pickers and popups, and finding a view by its text.
 */
abstract class ExpertTestCase extends AppTestCase {

    /** A request to the API stand-in as another user's app sends it; returns the reply. */
    protected static JsonObject api(String method, String path, String... fields) throws Exception {
        JsonObject body = new JsonObject();
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
            query.append(i == 0 ? "?" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        boolean get = "GET".equals(method);
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiBase() + path + (get ? query : "")).openConnection();
        c.setRequestMethod(method);
        if (!get) {
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        JsonObject reply = new JsonParser().parse(buf.toString("UTF-8")).getAsJsonObject();
        assertEquals(path + ": " + reply, 1, reply.get("status").getAsInt());
        return reply;
    }

    /** A user of another phone with this sex, age, place and industry, as their profile saved it. */
    protected String expert(String name, String sex, int age, String provinceCode, String province,
                            String cityCode, String city, String indusId) throws Exception {
        String phone = newPhone();
        String uid = addUser(phone, "abc123", name);
        api("PUT", "userInfo/sex", "uid", uid, "sex", sex);
        api("PUT", "userInfo/birth", "uid", uid,
                "dateOfBirth", (Calendar.getInstance().get(Calendar.YEAR) - age) + "-01-01");
        api("PUT", "userInfo/place", "uid", uid, "province", province, "provincecoding", provinceCode,
                "city", city, "citycoding", cityCode);
        api("POST", "userIndus/" + uid, "indusStr", indusId, "uid", uid);
        return uid;
    }

    /** A filter as AddFilterActivity fills one in. */
    protected static EpFilterEntitiesBean filter(String title, String indusId, String classify, String provinceCode,
                                                 String province, String cityCode, String city, String sex,
                                                 String ageBegin, String ageEnd) {
        EpFilterEntitiesBean f = new EpFilterEntitiesBean();
        f.setTitle(title);
        f.setIndusId(indusId);
        f.setClassify(classify);
        f.setProvincecoding(provinceCode);
        f.setProvince(province);
        f.setCitycoding(cityCode);
        f.setCity(city);
        f.setSex(sex);
        f.setAgeBegin(ageBegin);
        f.setAgeEnd(ageEnd);
        return f;
    }

    /**
     * A filter the user saved before: in the local slot the filter screen keeps it in, and, for a
     * user (uid not null), on the server as the screen's POST filter saved it.
     */
    protected static void saveFilter(int slot, String uid, EpFilterEntitiesBean f) throws Exception {
        if (uid != null) {
            f.setFilterId(api("POST", "filter", "uid", uid, "title", f.getTitle(), "classify", f.getClassify(),
                    "indusId", f.getIndusId(), "provincecoding", f.getProvincecoding(), "citycoding", f.getCitycoding(),
                    "sex", f.getSex(), "ageBegin", f.getAgeBegin(), "ageEnd", f.getAgeEnd())
                    .getAsJsonObject("data").get("filterId").getAsString());
        }
        EpFilterEntitiesBean.updateLocalData(slot, new Gson().toJson(f));
    }

    /** A tap `rows` rows below (negative: above) a wheel's middle row, then the wheel settles. */
    protected static void tap(NumberPickerView w, int rows) {
        assertTrue("wheel is laid out", w.getHeight() > 0);
        float y = w.getHeight() / 2f + rows * (w.getHeight() / 5f);
        float x = w.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        w.dispatchTouchEvent(down);
        w.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        advance(1000);
    }

    /** The shown wheels under v, in layout order. */
    protected static List<NumberPickerView> wheels(View v) {
        List<NumberPickerView> out = new ArrayList<>();
        if (v instanceof NumberPickerView && v.getVisibility() == View.VISIBLE) {
            out.add((NumberPickerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The content of the popup window the app showed last, once it shows (after a load, say). */
    protected View popup() {
        waitFor("a popup", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow w = Shadows.shadowOf(app).getLatestPopupWindow();
                return w != null && w.isShowing();
            }
        });
        advance(100);
        return Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Builds the screen an intent asks for, as the system would, after checking it is that screen. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the app opens, once it has (after a request, say). */
    protected Intent waitStarted() {
        waitFor("a screen to open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        return nextStarted();
    }

    protected static void waitFinishing(final Activity a) {
        waitFor(a.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The homepage, opened as a tap on the user's portrait in a chat opens it, once loaded. */
    protected PersonalHomepageActivity openHomepage(String uid, final String name) {
        IMListener.getInstance().onUserPortraitClick(app, Conversation.ConversationType.PRIVATE,
                new UserInfo(uid, name, null));
        final PersonalHomepageActivity home = start(PersonalHomepageActivity.class, nextStarted());
        waitFor("the homepage", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.equals(text(home, R.id.name_tv));
            }
        });
        // then its evaluations and the follow state
        waitRequests();
        return home;
    }

    /**
     * MainActivity's second tab, the experts, opened with a tap, once the requests it sent are
     * answered (it asks for the first page twice).
     */
    protected static View openExpertTab(MainActivity main) {
        click(main, R.id.tab_expert);
        waitFor("the tab's requests", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no experts tab");
    }

    /** The first visible view showing exactly this text under v, or null. */
    protected static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
