package com.norreza.epweikeim.location;

import android.content.Context;

import com.baidu.location.b_2;
import com.baidu.location.c_2;
import com.baidu.location.g_2;
import com.baidu.location.h_2;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.utils.WKToast;

import org.greenrobot.eventbus.c;

public class GpsManager implements c_2 {

    private static GpsManager mInstance = null;
    private Context mContext = null;

    private g_2 mLocationClient;

    public GpsManager(Context context) {
        mContext = context;
        mLocationClient = new g_2(mContext);
        mLocationClient.b(this);
    }

    /**
     * Lazy singleton. The first caller's context is kept and later contexts are ignored, so
     * callers pass the application context.
     */
    public static GpsManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GpsManager(context);
        }

        return mInstance;
    }

    private void initLocation() {
        h_2 option = new h_2();
        option.a(h_2.a_2.Hight_Accuracy);//设置定位模式：高精度
        option.a("bd09ll");//设置返回经纬度坐标类型：百度经纬度坐标
        option.a(20000);//设置发起定位请求的间隔，单位ms
        option.a(true);//设置使用gps
        mLocationClient.a(option);
        mLocationClient.b();
    }

    /**
     * {@link c_2}
     * <p>
     * 定位回调
     *
     * @param location 定位结果
     */
    @Override
    public void onReceiveLocation(b_2 location) {
        if (null == location) {
            // A null result only shows a toast. The client keeps running.
            WKToast.show(mContext.getString(R.string.location_error));
        } else {
            // A non-null result is published and then the client is stopped, so each start()
            // yields at most one result.
            onPositionChanged(location);
            stop();
        }

    }
    /**
     * {@link c_2}
     * <p>
     * 连接热点状态回调
     */
    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    public void onPositionChanged(b_2 location) {
        // Passes the result to c.a(). LoginActivity registers with the same c.a(), and its
        // getLocation takes this type.
        c.a().c(location);
    }

    /**
     * stop() clears the client, so start() recreates and re-registers it before applying options
     * again.
     */
    public void start() {
        if (mLocationClient == null) {
            mLocationClient = new g_2(mContext);
            mLocationClient.b(this);
        }
        initLocation();
    }

    /**
     * A second call finds the client already null and does nothing.
     */
    public void stop() {
        if (mLocationClient != null) {
            mLocationClient.c();
            mLocationClient = null;
        }
        if (mLocationClient != null) {
            mLocationClient = null;
        }
    }
}
