/*
 * Keeps at most one CountDownTimer alive and passes its ticks and its finish to one listener. The
 * listener field is read at each callback, so setListener can swap the listener while a countdown
 * runs.
 */
package com.norreza.epweikeim.utils.downtime;

import android.os.CountDownTimer;

/**
 * 倒计时 (验证码按钮、启动广告的跳过按钮)。
 * 基于 CountDownTimer，每秒回调一次 onTick，结束时回调 onFinish，都在主线程。
 * 再次 startDown 会先停掉上一次的倒计时；stopDown 之后不再有任何回调，未开始时调用也无妨。
 */
public class DownTimer {

    private static final long INTERVAL = 1000;

    private CountDownTimer mTimer;
    private DownTimerListener mListener;

    public void setListener(DownTimerListener listener) {
        this.mListener = listener;
    }

    /**
     * @param millisInFuture 倒计时总时长 (毫秒)
     */
    public void startDown(long millisInFuture) {
        // Cancelling first stops two countdowns from reporting to the same listener at once.
        stopDown();
        mTimer = new CountDownTimer(millisInFuture, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Clearing the field before notifying means a later stopDown has nothing to
                // cancel, and a startDown called from onFinish keeps its new timer.
                mTimer = null;
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    public void stopDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
