package com.norreza.epweikeim.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.ConversationActivity;

import io.rong.imkit.RongExtension;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the message tests share: other users acting on the API stand-in over HTTP (publishing a task,
 * sending IM messages), and following the app's rong:// links to the screen that declares them.
 */
abstract class MessageTestCase extends AppTestCase {

    /** The user works in this industry and publishes an open task there; returns the task id. */
    protected static int publishTask(String uid, int indusId, String desc) throws IOException {
        request("POST", "userIndus/" + uid, "{\"indusStr\":\"" + indusId + "\"}");
        JsonObject reply = request("POST", "tasks", "{\"uid\":\"" + uid + "\",\"skillId\":\"101\",\"taskDesc\":\""
                + desc + "\",\"taskCash\":\"100\"}");
        return reply.getAsJsonObject("data").get("taskId").getAsInt();
    }

    /** Sends a text message as this user (logged in again for IM) to another, as their phone would. */
    protected static void sendText(String fromUid, String toUid, String text) throws IOException {
        String token = server.store().loginForIm(Integer.parseInt(fromUid));
        JsonObject body = new JsonObject();
        JsonObject content = new JsonObject();
        content.addProperty("content", text);
        body.addProperty("token", token);
        body.addProperty("conversationType", "PRIVATE");
        body.addProperty("targetId", toUid);
        body.addProperty("objectName", "RC:TxtMsg");
        body.addProperty("content", content.toString());
        request("POST", "/im/send", body.toString());
    }

    /** Every IM message this (other) user sent or received, oldest first, as the IM server keeps it. */
    protected static JsonArray imMessagesOf(String uid) throws IOException {
        String token = server.store().loginForIm(Integer.parseInt(uid));
        return request("GET", "/im/messages?token=" + token + "&after=0", null).getAsJsonArray("data");
    }

    /** The input bar under the conversation. */
    protected static RongExtension input(Activity chat) {
        return find(screen(chat), RongExtension.class);
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last IM message this (other) user sent or received. */
    protected static JsonObject lastMessage(String uid) throws IOException {
        JsonArray all = imMessagesOf(uid);
        assertTrue("no IM message for " + uid, all.size() > 0);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** Opens a private chat the way every screen of the app does (IMListener.startChat). */
    protected Activity openChat(String uid, String name) {
        assertTrue(IMListener.getInstance().startChat(app, uid, name));
        Activity chat = followLink();
        assertEquals(ConversationActivity.class, chat.getClass());
        return chat;
    }

    protected static void send(Activity chat, String text) {
        RongExtension input = input(chat);
        input.getInputEditText().setText(text);
        clickText(input, "发送");
    }

    /** Starts the activity that declares the link the app opened last (an implicit intent). */
    protected Activity followLink() {
        Intent next = nextStarted();
        assertNotNull("nothing was started", next);
        ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
        assertNotNull("no activity declares " + next, info);
        try {
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible view showing exactly this text under root (a button built in code, a row). */
    protected static View viewWithText(View root, String text) {
        return find(root, text, false);
    }

    /** The visible view whose text starts with this. */
    protected static View viewWithTextStarting(View root, String text) {
        return find(root, text, true);
    }

    private static View find(View root, String text, boolean prefix) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            String shown = ((TextView) root).getText().toString();
            if (prefix ? shown.startsWith(text) : shown.equals(text)) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text, prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void clickText(View root, String text) {
        View v = viewWithText(root, text);
        assertNotNull("no view shows \"" + text + "\" in " + texts(root), v);
        click(v);
    }

    /** A tap on what shows this text: the nearest view that handles clicks (a message body, a row). */
    protected static void tapText(View root, String text) {
        View v = viewWithText(root, text);
        assertNotNull("no view shows \"" + text + "\" in " + texts(root), v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The texts of every row of the list, scrolling to each one in turn. */
    protected static String rowTexts(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
            list.setSelection(pos);
            ShadowLooper.idleMainLooper();
            sb.append(texts(list.getChildAt(pos - list.getFirstVisiblePosition())));
        }
        return sb.toString();
    }

    /** The window of the dialog shown last. */
    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertTrue("dialog is not showing", d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Waits for a dialog showing this text (the one shown last, once its data arrived). */
    protected static void waitDialog(final String part) {
        waitFor("a dialog showing \"" + part + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(part);
            }
        });
    }

    /**
     * Waits until this text shows in the chat and no message there is "发送中" any more: the text
     * shows as soon as it is sent, the server's answer ends the sending state.
     */
    protected static void waitSent(final Activity chat, final String part) {
        waitFor("\"" + part + "\" sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String shown = texts(screen(chat));
                return shown.contains(part) && !shown.contains("发送中");
            }
        });
    }

    protected static void assertContains(String text, String part) {
        assertTrue("expected \"" + part + "\" in " + text, text.contains(part));
    }
}
