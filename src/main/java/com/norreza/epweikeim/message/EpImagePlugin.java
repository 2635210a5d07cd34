/*
 * Image plugin that keeps ImagePlugin's behavior and only swaps its input-bar icon for the app's
 * icon_plugin_picture drawable.
 */
package com.norreza.epweikeim.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.norreza.epweikeim.R;

import io.rong.imkit.plugin.ImagePlugin;

public class EpImagePlugin extends ImagePlugin {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.icon_plugin_picture);
    }
}
