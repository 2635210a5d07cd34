package com.norreza.epweikeim.utils.downtime;

/**
 * 倒计时回调 (主线程)
 */
public interface DownTimerListener {

    /** 每秒一次，millisUntilFinished 为剩余毫秒数 */
    void onTick(long millisUntilFinished);

    /** 倒计时结束 */
    void onFinish();
}
