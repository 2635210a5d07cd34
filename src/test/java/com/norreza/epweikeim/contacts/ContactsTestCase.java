package com.norreza.epweikeim.contacts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.Shadows;

/** What the medal and contacts tests share: the me tab, typing, waiting for texts and toasts, popups. */
abstract class ContactsTestCase extends AppTestCase {
    protected static final String PWD = "secret12";

    /** A request to the API stand-in as another client sends it; returns the reply's data. */
    protected static JsonObject api(String method, String path, String json) throws Exception {
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder().url(server.apiBase() + path).method(method, body).build();
        okhttp3.Response response = new OkHttpClient().newCall(request).execute();
        JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
        assertTrue(path + ": " + reply, reply.get("status").getAsInt() == 1);
        return reply;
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

    /** The content of the popup window the app showed last, while it is showing. */
    protected View popup() {
        PopupWindow p = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue("a popup is showing", p != null && p.isShowing());
        return p.getContentView();
    }

    /** Waits until the popup shown last shows this text. */
    protected void waitPopup(final String text) {
        waitFor("popup \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow p = Shadows.shadowOf(app).getLatestPopupWindow();
                return p != null && p.isShowing() && texts(p.getContentView()).contains(text);
            }
        });
    }

    protected static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
}
