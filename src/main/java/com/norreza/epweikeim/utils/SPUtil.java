/*
 * Wraps one private SharedPreferences file named after the package. init must run before any
 * getter or save, because until then both static fields are null. Missing keys read as false, "",
 * 0 or 0f. Every save goes through the single shared Editor and calls apply, which updates memory
 * at once and writes to disk in the background.
 */
package com.norreza.epweikeim.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static SharedPreferences mSP;
    private static SharedPreferences.Editor mEdit;


    public static void init(Context aContext){
        mSP = aContext.getSharedPreferences(aContext.getPackageName(), Context.MODE_PRIVATE);
        mEdit = mSP.edit();
    }



    public static boolean getBoolean(String aKey){
        return mSP.getBoolean(aKey, false);
    }
    public static String getString(String aKey){
        return mSP.getString(aKey, "");
    }
    public static int getInt(String aKey){
        return mSP.getInt(aKey, 0);
    }
    public static float getFloat(String aKey, boolean isFloat){
        return mSP.getFloat(aKey, 0f);
    }
    public static long getLong(String aKey){
        return mSP.getLong(aKey, 0);
    }

    public static void saveString(String aKey, String aValue){
        // The next get sees the new value immediately, even before the disk write finishes.
        mEdit.putString(aKey, aValue).apply();
    }
    public static void saveInt(String aKey, int aValue){
        mEdit.putInt(aKey, aValue).apply();
    }
    public static void saveLong(String aKey, long aValue){
        mEdit.putLong(aKey, aValue).apply();
    }
    public static void saveBoolean(String aKey, boolean aValue){
        mEdit.putBoolean(aKey, aValue).apply();
    }
    public static void saveFloat(String aKey, float aValue){
        mEdit.putFloat(aKey, aValue).apply();
    }
}
