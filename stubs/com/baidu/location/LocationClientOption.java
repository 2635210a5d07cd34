// Stand-in for Baidu LocSDK 7.x's LocationClientOption (com.baidu.location): the settings of a
// LocationClient. Only the scan span changes what the stand-in client does.
package com.baidu.location;

public class LocationClientOption {

    /**
     * 定位模式：高精度、低功耗、仅设备
     */
    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /**
     * Coordinate type ("bd09ll", "gcj02", ...). The stand-in reports the device's coordinates as
     * they are, whatever the type.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Interval between results in ms; 0 gives a single result per start().
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
