package com.norreza.epweikeim.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.norreza.epweikeim.AppTestCase;

import java.util.concurrent.Callable;

import org.robolectric.Shadows;

/** What the account tests share: the device's location, typing, and waiting for a screen or toast. */
abstract class AccountTestCase extends AppTestCase {

    /** The last known fix the Baidu location stand-in reports when GpsManager starts it. */
    protected void setLocation(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void waitFinishing(final Activity a) {
        waitFor(a.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** What the JPush stand-in keeps (alias, tags). */
    protected SharedPreferences jpush() {
        return app.getSharedPreferences("cn.jpush.android.prefs", Context.MODE_PRIVATE);
    }
}
