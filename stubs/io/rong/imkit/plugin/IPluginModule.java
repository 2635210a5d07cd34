// Stand-in for RongCloud IMKit's IPluginModule: one button of the conversation screen's plugin bar.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {

    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    /**
     * @param currentFragment the ConversationFragment holding the plugin bar
     */
    void onClick(Fragment currentFragment, RongExtension extension);

    /**
     * Result of an activity started with RongExtension.startActivityForPluginResult, with the
     * plugin's own request code.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
