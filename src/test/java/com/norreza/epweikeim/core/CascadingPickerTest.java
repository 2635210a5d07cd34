/*
 * Tests three picker widgets in a bare host activity: OptionsPopupWindow with three linked
 * columns, CharacterPickerWindow with one column, and a standalone NumberPickerView. The tap
 * helper sends a down and up touch at a row offset from the middle row, then moves the clock on so
 * the wheel settles on its new value. wheels collects a popup's visible NumberPickerViews, and
 * assertRows compares each wheel's row count, taken as getMaxValue() + 1. The confirm listeners
 * append their row indexes to the chosen list, which JUnit's new instance per test starts empty.
 */
package com.norreza.epweikeim.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.widget.NumberPickerView;
import com.norreza.epweikeim.widget.pickerpopview.CharacterPickerWindow;
import com.norreza.epweikeim.widget.pickerpopview.OnOptionChangedListener;
import com.norreza.epweikeim.widget.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The cascading picker (province / city / area, job years) and its NumberPickerView wheels,
 * driven by taps on the wheels as a user chooses rows.
 */
public class CascadingPickerTest extends AppTestCase {

    /**
     * Each entry is one confirm callback's row indexes {o1, o2, o3}, in the order the callbacks
     * came.
     */
    private final List<int[]> chosen = new ArrayList<>();

    /**
     * A plain set-up Activity, which gives the popups a window and a decor view to show against.
     */
    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void firstColumnResetsTheOthersAndConfirmReportsRows() {
        Activity a = host();
        OptionsPopupWindow pw = new OptionsPopupWindow(a);
        // The cities list is indexed by province, and the areas list by province and then city:
        // areas.get(1).get(1) are 深圳's four.
        pw.setPicker(Arrays.asList("福建", "广东", "北京"),
                Arrays.asList(Arrays.asList("厦门", "福州"), Arrays.asList("广州", "深圳", "珠海"),
                        Arrays.asList("北京")),
                Arrays.asList(
                        Arrays.asList(Arrays.asList("思明", "湖里", "集美"), Arrays.asList("鼓楼")),
                        Arrays.asList(Arrays.asList("天河", "越秀"), Arrays.asList("南山", "福田", "宝安", "龙岗"),
                                Arrays.asList("香洲")),
                        Arrays.asList(Arrays.asList("东城", "西城"))),
                true);
        pw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int o1, int o2, int o3) {
                chosen.add(new int[]{o1, o2, o3});
            }
        });
        pw.show(a, a.getWindow().getDecorView());
        advance(100);
        assertTrue(pw.isShowing());
        // Showing the popup sets the window alpha to 0.5; closing it sets it back to 1.
        assertEquals("the screen is dimmed while open", 0.5f, a.getWindow().getAttributes().alpha, 0.001f);
        List<NumberPickerView> w = wheels(pw.getContentView());
        assertEquals(3, w.size());
        assertRows(w, 3, 2, 3);      // 3 provinces; 福建's 2 cities; 厦门's 3 areas

        // Changing the province reloads the cities, and the areas of that province's first city.
        tap(w.get(0), 1);            // 广东
        assertRows(w, 3, 3, 2);      // 广东's 3 cities, 广州's 2 areas
        tap(w.get(1), 1);            // 深圳
        // Each tap is counted from the current middle row: from row 0, 2 rows down lands on 2
        // (宝安), and 1 more lands on 3 (龙岗).
        tap(w.get(2), 2);
        tap(w.get(2), 1);            // 龙岗
        assertRows(w, 3, 3, 4);
        assertEquals(1, w.get(1).getValue());
        assertEquals(3, w.get(2).getValue());

        // 北京 has one city, so city row 1 becomes 0; its city has two areas, so area row 3 becomes
        // the last row, 1.
        tap(w.get(0), 1);            // 北京: one city, two areas; a row past the end moves to the last
        assertRows(w, 3, 1, 2);
        assertEquals(0, w.get(1).getValue());
        assertEquals(1, w.get(2).getValue());

        // From row 2, 2 up lands on row 0; area row 1 is still within 厦门's 3 areas, so it is kept.
        tap(w.get(0), -2);           // 福建 again: 厦门's areas, row 1 kept (湖里)
        // A tap above row 0 leaves it at 0, so the first column does not wrap.
        tap(w.get(0), -1);           // the first column stops at its first row
        assertEquals(0, w.get(0).getValue());
        assertRows(w, 3, 2, 3);
        assertEquals(1, w.get(2).getValue());

        click(find(pw.getContentView(), "确定"));
        assertFalse(pw.isShowing());
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0.001f);
        assertEquals(1, chosen.size());
        // Only the confirm button reports, and it reports 福建, 厦门, 湖里 as rows 0, 0 and 1.
        assertEquals("[0, 0, 1]", Arrays.toString(chosen.get(0)));
    }

    @Test
    public void singleColumnStartsAtTheGivenRowAndCancelReportsNothing() {
        Activity a = host();
        List<String> years = new ArrayList<>();
        for (int i = 1; i <= 50; i++) {
            years.add(i + "年");
        }
        CharacterPickerWindow pw = new CharacterPickerWindow(a);
        pw.setOnoptionsSelectListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int o1, int o2, int o3) {
                chosen.add(new int[]{o1, o2, o3});
            }
        });
        // The last three arguments are the starting rows: row 4 is 5年.
        pw.setPicker(years, null, null, 4, 0, 0);  // 5年
        pw.show(a, a.getWindow().getDecorView());
        advance(100);
        click(find(pw.getContentView(), "取消"));
        assertFalse(pw.isShowing());
        // Cancel closes the window and calls no listener.
        assertTrue(chosen.isEmpty());

        pw.show(a, a.getWindow().getDecorView());
        advance(100);
        // Reopening still starts at row 4, so 2 rows down gives 6 (7年).
        tap(wheels(pw.getContentView()).get(0), 2);
        click(find(pw.getContentView(), "确定"));
        assertEquals("[6, 0, 0]", Arrays.toString(chosen.get(0)));
    }

    @Test
    public void wheelNotifiesOnceSettledAndWrapsPastTheEnds() {
        Activity a = host();
        NumberPickerView wheel = new NumberPickerView(a);
        // Five visible rows over values 0 to 9, matching the showCount that tap assumes.
        wheel.setShowCount(5);
        wheel.setMinValue(0);
        wheel.setMaxValue(9);
        final List<String> changes = new ArrayList<>();
        wheel.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                changes.add(oldVal + "->" + newVal);
            }
        });
        FrameLayout root = new FrameLayout(a);
        root.addView(wheel, new FrameLayout.LayoutParams(200, 250));
        a.setContentView(root);
        advance(100);

        // A value set from code is clamped to the maximum, 9, and is not reported to the listener.
        wheel.setValue(42);          // from code: kept in range, not reported
        assertEquals(9, wheel.getValue());
        assertTrue(changes.isEmpty());
        // Wrapping is on by default: 2 rows down from 9 goes 9 to 0 to 1, and that is reported
        // once, as 9->1.
        tap(wheel, 2);               // wraps past 9 by default
        assertEquals(1, wheel.getValue());
        tap(wheel, 0);               // a tap on the middle row changes nothing
        assertEquals(Arrays.asList("9->1"), changes);

        // Without wrapping, 2 rows up from 1 would give -1, so the wheel stops at 0; the second
        // tap changes nothing, and only 1->0 is added.
        wheel.setWrapSelectorWheel(false);
        tap(wheel, -2);
        tap(wheel, -2);
        assertEquals(0, wheel.getValue());
        assertEquals(Arrays.asList("9->1", "1->0"), changes);
    }

    /** A tap `rows` rows below (negative: above) the middle row, then the wheel settles. */
    private static void tap(NumberPickerView w, int rows) {
        assertTrue("wheel is laid out", w.getHeight() > 0);
        // Fixed at 5: the standalone wheel sets 5 rows, and the picker wheels are assumed to show
        // 5 too.
        int showCount = 5;
        // Adds rows times one row's height to the centre: for a height of 250 each row is 50, so
        // rows = 2 gives y = 125 + 100 = 225.
        float y = w.getHeight() / 2f + rows * (w.getHeight() / (float) showCount);
        float x = w.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        w.dispatchTouchEvent(down);
        w.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Moves the clock on so the scroll that follows the tap finishes before getValue or the
        // listeners are checked.
        advance(1000);
    }

    /** Number of rows each shown wheel offers. */
    private static void assertRows(List<NumberPickerView> w, int... rows) {
        for (int i = 0; i < rows.length; i++) {
            assertEquals("rows of column " + (i + 1), rows[i], w.get(i).getMaxValue() + 1);
        }
    }

    private static List<NumberPickerView> wheels(View v) {
        List<NumberPickerView> out = new ArrayList<>();
        collectWheels(v, out);
        return out;
    }

    private static void collectWheels(View v, List<NumberPickerView> out) {
        // Hidden wheels are skipped, so a window's unused columns aren't counted, and a wheel's
        // own children are never searched.
        if (v instanceof NumberPickerView && v.getVisibility() == View.VISIBLE) {
            out.add((NumberPickerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

}
