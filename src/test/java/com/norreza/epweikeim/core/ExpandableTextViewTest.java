/*
 * Puts an ExpandableTextView 300 pixels wide into a bare activity and sets a six-line text. It
 * checks the line count reported by the callback, the folded limit of 4 lines, the toggle to
 * Integer.MAX_VALUE and back, and that a new text gets exactly one more callback.
 */
package com.norreza.epweikeim.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The feed's folded post text: 4 lines, "全文/收起" toggling, and the line count that shows the button. */
public class ExpandableTextViewTest extends AppTestCase {

    @Test
    public void foldsToFourLinesTogglesAndReportsLineCount() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableTextView view = new ExpandableTextView(a);
        FrameLayout root = new FrameLayout(a);
        root.addView(view, new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.WRAP_CONTENT));
        a.setContentView(root);
        final List<Integer> counts = new ArrayList<>();
        view.setExpandableTextViewCallBack(new ExpandableTextView.ExpandableTextViewCallBack() {
            @Override
            public void setLineCount(int lineCount) {
                counts.add(lineCount);
            }
        });

        view.setText("第一行\n第二行\n第三行\n第四行\n第五行\n第六行");
        // The line count is known only after layout, so the clock is moved on to let layout run
        // and the callback fire.
        advance(100);
        assertEquals("[6]", counts.toString());
        assertEquals(4, view.getMaxLines());
        assertFalse(view.isExpanded());

        view.setSpreadOrNo();         // 全文
        assertTrue(view.isExpanded());
        assertEquals(Integer.MAX_VALUE, view.getMaxLines());
        view.setSpreadOrNo();         // 收起
        assertEquals(4, view.getMaxLines());

        view.setText("一行就够");
        advance(100);
        assertEquals("each new text is counted once", "[6, 1]", counts.toString());
    }
}
