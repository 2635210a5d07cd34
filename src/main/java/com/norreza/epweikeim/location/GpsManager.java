/*
 * Wraps a Baidu LocationClient as a lazily created shared instance that registers itself as the
 * client's listener. start configures and starts the client. The first non-null location is posted
 * on the default EventBus, after which the client is stopped and dropped, so each start posts at
 * most one location. A null result only shows a toast and leaves the client running. Because stop
 * nulls the client, the next start rebuilds and re-registers it.
 */
package com.norreza.epweikeim.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.utils.WKToast;

import org.greenrobot.eventbus.EventBus;

public class GpsManager implements BDLocationListener {

    /**
     * Set on the first getInstance call and never replaced there, so the context given on that
     * first call is the one kept for all later calls.
     */
    private static GpsManager mInstance = null;
    private Context mContext = null;

    private LocationClient mLocationClient;

    public GpsManager(Context context) {
        mContext = context;
        mLocationClient = new LocationClient(mContext);
        mLocationClient.registerLocationListener(this);
    }

    public static GpsManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GpsManager(context);
        }

        return mInstance;
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型：百度经纬度坐标
        option.setScanSpan(20000);//设置发起定位请求的间隔，单位ms
        option.setOpenGps(true);//设置使用gps
        mLocationClient.setLocOption(option);
        // Results from here on arrive in onReceiveLocation on this same object.
        mLocationClient.start();
    }

    /**
     * {@link BDLocationListener}
     * <p>
     * 定位回调
     *
     * @param location 定位结果
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // On null the client is not stopped, so further callbacks can still follow at the
        // configured interval.
        if (null == location) {
            WKToast.show(mContext.getString(R.string.location_error));
        } else {
            onPositionChanged(location);
            // Stopping right after the post makes every start a one-shot request.
            stop();
        }

    }
    /**
     * {@link BDLocationListener}
     * <p>
     * 连接热点状态回调
     */
    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    public void onPositionChanged(BDLocation location) {
        // Passes the result to EventBus.getDefault(). LoginActivity registers with the same
        // EventBus.getDefault(), and its getLocation takes this type.
        EventBus.getDefault().post(location);
    }

    public void start() {
        // Needed because stop sets the client to null; without this, start after stop would hit a
        // null client in initLocation.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
            mLocationClient.registerLocationListener(this);
        }
        initLocation();
    }

    public void stop() {
        if (mLocationClient != null) {
            // Stopping and then nulling forces the next start to build and register a fresh
            // LocationClient.
            mLocationClient.stop();
            mLocationClient = null;
        }
        if (mLocationClient != null) {
            mLocationClient = null;
        }
    }
}
