package com.norreza.epweikeim.taskcard;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** What the task card tests share: other users' clients, the first tab, typing and waiting for texts. */
abstract class TaskCardTestCase extends AppTestCase {

    /**
     * A call to the API as another user's client makes it (publishing, reading what the server
     * holds); returns the reply's data, failing on a refusal.
     */
    protected static JsonElement api(String method, String path, String json) throws Exception {
        return request(method, path, json).get("data");
    }

    /** An account the server knows. */
    protected static class User {
        String uid;
        String phone;
    }

    /** A new user with these skill labels ("121", or null for none). */
    protected User user(String name, String skillIdStr) throws Exception {
        User u = new User();
        u.phone = newPhone();
        u.uid = addUser(u.phone, "abc123", name);
        if (skillIdStr != null) {
            api("POST", "skill/add/" + u.uid, "{\"skillIdStr\":\"" + skillIdStr + "\"}");
        }
        return u;
    }

    /** Logs this user in through the app's login data source. */
    protected void logIn(User u) {
        loginAs(u.phone, "abc123");
    }

    /** Publishes a task as its publisher's release screen does; returns its id. */
    protected static String publish(String uid, String skillId, String desc, String cash) throws Exception {
        return api("POST", "tasks", "{\"uid\":\"" + uid + "\",\"skillId\":\"" + skillId + "\",\"taskDesc\":\""
                + desc + "\",\"taskCash\":\"" + cash + "\"}").getAsJsonObject().get("taskId").getAsString();
    }

    /** The texts of every row of a list, as the user sees them scrolling through it. */
    protected static List<String> rows(ListView list) {
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** The row that shows this text, on screen (scrolled to when below). */
    protected static View shownRow(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                if (list.getLastVisiblePosition() < list.getHeaderViewsCount() + i) {
                    list.setSelection(list.getHeaderViewsCount() + i);
                    advance(50);
                }
                for (int c = 0; c < list.getChildCount(); c++) {
                    if (texts(list.getChildAt(c)).contains(text)) {
                        return list.getChildAt(c);
                    }
                }
            }
        }
        throw new AssertionError("no row shows \"" + text + "\": " + rows);
    }

    /** Scrolls a list to its end, where its footer shows. */
    protected static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        advance(50);
    }

    /** Taps the text shown under root (the view that handles the tap: it or a parent). */
    protected static void tap(View root, String text) {
        View v = findShown(root, text);
        if (v == null) {
            throw new AssertionError("\"" + text + "\" not shown in " + texts(root));
        }
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                // a row without a listener of its own: its list takes the tap
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Hands the result of a finished screen back to the screen that started it for one. */
    protected static void deliverResult(Activity caller, Intent started, Activity finished) {
        Shadows.shadowOf(caller).receiveResult(started, Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static View findShown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findShown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger pulling the list down from its top, as for a refresh. */
    protected static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            advance(16);
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 10 + 60 * i, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 610, 0));
        frames(v.getRootView(), 2);
        assertTrue("pulled far enough to refresh", ((SwipeRefreshLayout) v).isRefreshing());
        // The spinner's move into place ends in View.onAnimationEnd, which Robolectric's animation
        // runner never calls (robolectric/robolectric#5375): deliver that end, on which
        // SwipeRefreshLayout tells its listener to refresh.
        try {
            Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            end.setAccessible(true);
            ((Animation.AnimationListener) end.get(v)).onAnimationEnd(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void waitFinishing(final Activity a) {
        waitFor(a.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** Taps the other list's name in the title and lets the flip between the two lists run. */
    protected static void switchList(MainActivity main) {
        View change = main.findViewById(R.id.titlebar_change_tv);
        click(change);
        // the button is enabled again at the end of the flip
        for (int i = 0; i < 100 && !change.isEnabled(); i++) {
            frames(main.getWindow().getDecorView(), 1);
        }
        assertTrue("the flip ended", change.isEnabled());
    }

    /** Draws frames as the screen would (Robolectric draws none), so view animations run. */
    protected static void frames(View root, int n) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < n; i++) {
            advance(16);
            root.draw(canvas);
        }
    }
}
