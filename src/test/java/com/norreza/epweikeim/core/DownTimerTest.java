package com.norreza.epweikeim.core;

import static org.junit.Assert.assertEquals;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.utils.downtime.DownTimer;
import com.norreza.epweikeim.utils.downtime.DownTimerListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The count-down behind the SMS code buttons and the splash screen's skip button. */
public class DownTimerTest extends AppTestCase {
    private final List<String> heard = new ArrayList<>();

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
        t.stopDown();                 // before any start: harmless
        t.startDown(3000);
        advance(0);
        assertEquals("[3]", heard.toString());
        advance(1000);
        assertEquals("[3, 2]", heard.toString());
        advance(2000);
        assertEquals("[3, 2, 1, finish]", heard.toString());
        advance(5000);
        assertEquals("[3, 2, 1, finish]", heard.toString());
    }

    @Test
    public void restartReplacesAndStopSilences() {
        DownTimer t = timer();
        t.startDown(60000);
        advance(1000);
        t.startDown(2000);            // a new code sent: the old count-down ends here
        advance(70000);
        assertEquals("[60, 59, 2, 1, finish]", heard.toString());

        heard.clear();
        t.startDown(3000);
        advance(1000);
        t.stopDown();                 // the screen closed
        advance(5000);
        assertEquals("[3, 2]", heard.toString());
    }
}
