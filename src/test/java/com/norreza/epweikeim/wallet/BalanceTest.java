/*
 * Tests the wallet balance screens. Each test credits a new user through the test store before the
 * app opens, then reaches the wallet from the me tab with openWallet, which waits for the me page
 * to show the balance. The tests then check the wallet itself, its revenue detail screen, or where
 * a tap on the title bar goes.
 */
package com.norreza.epweikeim.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import apistub.TestStore;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.wallet.WalletActivity;
import com.norreza.epweikeim.mine.wallet.WalletRevenueDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Test;

public class BalanceTest extends WalletTestCase {

    @Test
    public void balanceFromMePage() throws Exception {
        newUser("25.50");
        WalletActivity wallet = openWallet("25.50");
        assertTrue(texts(wallet.getWindow().getDecorView()).contains("[钱包]"));
    }

    @Test
    public void revenueDetailFromWalletRightButton() throws Exception {
        newUser("50");
        // The second credit gives the detail list its two entries: 50 + 12.50 = 62.50, the figure
        // passed to openWallet.
        TestStore.credit(server.store(), uid, "12.50");
        WalletActivity wallet = openWallet("62.50");
        click(wallet, R.id.base_r2_btn);
        final Activity detail = followStarted();
        assertEquals(WalletRevenueDetailActivity.class, detail.getClass());
        final ListView list = (ListView) detail.findViewById(R.id.listview);
        // The list fills after its reply arrives, so this polls until both credits are rows.
        waitFor("revenue entries", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        waitRequests();
        assertEquals("62.50", text(detail, R.id.balance_tv));
        assertEquals("62.50", text(detail, R.id.avail_bal_tv));
        // All 62.50 is available and none is held back.
        assertEquals("0.00", text(detail, R.id.unavail_bal_tv));
        // newest first
        String rows = texts(list);
        // texts wraps each shown text in brackets and joins them, so this checks the first row's
        // first text.
        assertTrue(rows, rows.startsWith("[充值]"));
        // The 12.50 credit was made after the 50, so it coming first shows newest-first order; the
        // 50 is shown formatted as +50.00.
        assertTrue(rows, rows.contains("[+12.50]") && rows.indexOf("[+12.50]") < rows.indexOf("[+50.00]"));
        // The credits were made during the test, so they carry today's date, followed by a space
        // before the time.
        assertTrue(rows, rows.contains("[" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " "));
    }

    /** The record icon sits at the title bar's right edge: a finger on 返回 leaves the wallet. */
    @Test
    public void backBesideTheRecordIconLeavesTheWallet() throws Exception {
        newUser("25.50");
        WalletActivity wallet = openWallet("25.50");
        View back = wallet.findViewById(R.id.base_nav_layout);
        View icon = wallet.findViewById(R.id.base_r2_btn);
        // The icon's right edge equals its parent's width, so it ends at the bar's right edge.
        assertEquals(((View) icon.getParent()).getWidth(), icon.getRight());
        // The icon starts at or after the back area's right edge, so a tap at the back area's
        // centre cannot land on it.
        assertTrue(icon.getLeft() >= back.getRight());

        // The back area's centre in window coordinates, sent to the window root so the touch is
        // routed through the whole view tree as a real tap would be.
        int[] at = new int[2];
        back.getLocationInWindow(at);
        float x = at[0] + back.getWidth() / 2f;
        float y = at[1] + back.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = screen(wallet);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, a short tap rather than a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Android posts the click on ACTION_UP, so time must pass before it runs.
        advance(100);
        assertTrue(wallet.isFinishing());
        // No screen was started, so the record icon did not take the tap.
        assertNull(nextStarted());
    }
}
