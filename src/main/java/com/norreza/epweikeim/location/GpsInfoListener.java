/*
 * Callback that receives each BDLocation delivered as a position update.
 */
package com.norreza.epweikeim.location;

import com.baidu.location.BDLocation;

/**
 * GPS 信息监听回调
 */
public interface GpsInfoListener {
    void onPositionChanged(BDLocation location);
}
