package com.norreza.epweikeim.core;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.HandlerThread;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.utils.downtime.DownTimer;
import com.norreza.epweikeim.utils.downtime.DownTimerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The count-down behind the SMS code buttons and the splash screen's skip button. It runs on a
 * looper of its own that only this test drives: late answers to earlier tests' requests, run on
 * the main looper, redraw their screens and so move the shared clock on by a frame.
 */
public class DownTimerTest extends AppTestCase {
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
    private HandlerThread thread;

    @Before
    public void startLooper() {
        thread = new HandlerThread("DownTimerTest");
        thread.start();
    }

    @After
    public void stopLooper() {
        thread.quit();
    }

    /** Runs r on the timer's looper (a CountDownTimer posts to the looper it was made on). */
    private void on(Runnable r) {
        new Handler(thread.getLooper()).post(r);
        Shadows.shadowOf(thread.getLooper()).idle();
    }

    /** Advances the clock, running the timer's looper. */
    private void pass(long ms) {
        Shadows.shadowOf(thread.getLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private void start(final DownTimer t, final long ms) {
        on(new Runnable() {
            @Override
            public void run() {
                t.startDown(ms);
            }
        });
    }

    private void stop(final DownTimer t) {
        on(new Runnable() {
            @Override
            public void run() {
                t.stopDown();
            }
        });
    }

    private DownTimer timer() {
        DownTimer t = new DownTimer();
        t.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // the screens show whole seconds: millis / 1000
                heard.add(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                heard.add("finish");
            }
        });
        return t;
    }

    @Test
    public void ticksEverySecondThenFinishesOnce() {
        DownTimer t = timer();
        stop(t);                      // before any start: harmless
        start(t, 3000);
        pass(0);
        assertEquals("[3]", heard.toString());
        pass(1000);
        assertEquals("[3, 2]", heard.toString());
        pass(2000);
        assertEquals("[3, 2, 1, finish]", heard.toString());
        pass(5000);
        assertEquals("[3, 2, 1, finish]", heard.toString());
    }

    @Test
    public void restartReplacesAndStopSilences() {
        DownTimer t = timer();
        start(t, 60000);
        pass(1000);
        start(t, 2000);               // a new code sent: the old count-down ends here
        pass(70000);
        assertEquals("[60, 59, 2, 1, finish]", heard.toString());

        heard.clear();
        start(t, 3000);
        pass(1000);
        stop(t);                      // the screen closed
        pass(5000);
        assertEquals("[3, 2]", heard.toString());
    }
}
