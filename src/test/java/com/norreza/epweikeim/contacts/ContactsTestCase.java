package com.norreza.epweikeim.contacts;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norreza.epweikeim.AppTestCase;

import java.util.concurrent.Callable;

import org.robolectric.Shadows;

/** What the medal and contacts tests share: the me tab, typing, waiting for texts and toasts, popups. */
abstract class ContactsTestCase extends AppTestCase {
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

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
