/*
 * Builds paths under the external storage root. FOLDERNAME is the folder OpenCamera writes photos
 * into.
 */
package com.norreza.epweikeim.utils;

import android.os.Environment;

public class SDCardPaths {
    public static String root = Environment.getExternalStorageDirectory()+"/";
    public static final String FOLDERNAME = root + "norreza_camera";
    public static final String CACHE = root + "/cache";
}
