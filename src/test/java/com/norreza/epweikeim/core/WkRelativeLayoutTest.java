/*
 * Drives WkRelativeLayout through its loading, failure, retry, success and no-data states inside
 * an activity built by Robolectric, then reads which state view is laid over the content.
 * shownOver gathers the texts of every visible child other than the content, and requires that
 * child to be single and last in order, which puts it on top. findVisible and findIn locate a
 * button by its exact text, searching only through visible parents. The two counter fields record
 * listener calls.
 */
package com.norreza.epweikeim.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.widget.WkRelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The state views that list screens lay over their content while loading. */
public class WkRelativeLayoutTest extends AppTestCase {
    /**
     * Kept as fields because the anonymous listeners cannot change local ints. JUnit 4 makes a new
     * instance for each test, so both counters start at 0.
     */
    private int retries;
    private int emptyClicks;

    @Test
    public void loadingFailRetrySuccess() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The content is added before the layout becomes the content view, so it is child 0. Any
        // state view the layout adds later comes after it and sits on top.
        WkRelativeLayout layout = new WkRelativeLayout(a);
        TextView content = new TextView(a);
        content.setText("任务列表");
        layout.addView(content);
        a.setContentView(layout);
        layout.setOnReTryListener(new WkRelativeLayout.OnReTryListener() {
            @Override
            public void onReTryClick() {
                retries++;
            }
        });

        layout.loadState();
        assertEquals("[加载中...]", shownOver(layout, content));
        layout.loadFail();
        assertEquals("[加载失败，请检查网络后重试][重新加载]", shownOver(layout, content));

        // A retry click both calls the listener and switches back to the loading view.
        click(findVisible(layout, "重新加载"));
        assertEquals(1, retries);
        assertEquals("retry shows loading again", "[加载中...]", shownOver(layout, content));

        // Success hides every state view, so shownOver returns "" and the content stays visible.
        layout.loadSuccess();
        assertEquals("", shownOver(layout, content));
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void noDataShowsItsTextAndButton() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WkRelativeLayout layout = new WkRelativeLayout(a);
        TextView content = new TextView(a);
        layout.addView(content);
        a.setContentView(layout);

        // The empty view is configured before loadNoData. The earlier loadState shows that no-data
        // replaces the loading view rather than stacking on it.
        layout.resetEmptyDataView(0, "设置", "没有互动消息", true, new WkRelativeLayout.OnEmptyDataListener() {
            @Override
            public void onEmptyDataClick() {
                emptyClicks++;
            }
        });
        layout.loadState();
        layout.loadNoData();
        assertEquals("[没有互动消息][设置]", shownOver(layout, content));
        click(findVisible(layout, "设置"));
        assertEquals(1, emptyClicks);

        // no button; a null listener keeps the one set before
        layout.resetEmptyDataView(0, "该任务卡已删除", false, null);
        layout.loadNoData();
        assertEquals("[该任务卡已删除]", shownOver(layout, content));
        // The three-argument loadNoData sets the text and the button label on each call, and the
        // button shows again.
        layout.loadNoData(0, "还没有推广的达人", "一键邀请好友");
        assertEquals("[还没有推广的达人][一键邀请好友]", shownOver(layout, content));
        click(findVisible(layout, "一键邀请好友"));
        assertEquals(2, emptyClicks);
    }

    /** Texts of the state view shown over the content; "" when none is shown. */
    private static String shownOver(WkRelativeLayout layout, View content) {
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        // Counts every visible child that is not the content. Each one must sit at the last index,
        // and the check after the loop allows at most one.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child != content && child.getVisibility() == View.VISIBLE) {
                shown++;
                sb.append(texts(child));
                assertTrue("the state view is on top", i == layout.getChildCount() - 1);
            }
        }
        assertFalse("at most one state view", shown > 1);
        return sb.toString();
    }

    private static View findVisible(View v, String text) {
        View found = findIn(v, text);
        if (found == null) {
            throw new AssertionError("no visible \"" + text + "\" under " + v);
        }
        return found;
    }

    /**
     * Depth-first search in child order that returns the first match. A hidden ViewGroup cuts off
     * its whole subtree, so buttons inside a hidden state view never match. contentEquals compares
     * against any CharSequence the TextView holds.
     */
    private static View findIn(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE
                && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findIn(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
