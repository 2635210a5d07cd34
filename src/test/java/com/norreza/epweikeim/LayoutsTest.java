/*
 * Inflates every XML file in the module's layout resource directory inside a Robolectric activity
 * and fails with one line per layout that throws. Each file name is resolved to its R.layout id by
 * reflection, so a file with no matching field also counts as a failure.
 */
package com.norreza.epweikeim;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Every layout the app ships inflates with the views and classes it names.
 */
public class LayoutsTest extends AppTestCase {

    @Test
    public void everyLayoutInflates() throws Exception {
        // conversation embeds the IM fragment, which reads its chat from the host's intent
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.norreza.epwkim/conversation/private?targetId=2&title=t"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int count = 0;
        // The path is relative to the working directory; if it is not a directory, list() returns
        // null and the loop throws.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // With attachToRoot false, the FrameLayout parent only supplies layout params;
                // getField failing lands in the catch like an inflate error.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
                count++;
            } catch (Exception e) {
                // The outer exception and its deepest cause are both recorded, because an
                // InflateException wraps the error that actually broke inflation.
                Throwable c = e;
                while (c.getCause() != null) {
                    c = c.getCause();
                }
                failed.add(name + ": " + e + " / " + c);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
        // The floor stops the test passing when few files are found.
        assertTrue(count > 140);
    }
}
