package com.norreza.epweikeim.location;

import com.baidu.location.b_2;

/**
 * GPS 信息监听回调
 */
public interface GpsInfoListener {
    /**
     * Receives one location result per update.
     */
    void onPositionChanged(b_2 location);
}
