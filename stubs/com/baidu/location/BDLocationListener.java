// Stand-in for Baidu LocSDK 7.x's BDLocationListener (com.baidu.location): receives the results of
// a LocationClient on the main thread.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    /**
     * Wi-Fi hotspot state of the real SDK; the stand-in never calls it.
     */
    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
