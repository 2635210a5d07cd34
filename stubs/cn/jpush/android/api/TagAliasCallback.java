// Stand-in for JPush's TagAliasCallback (cn.jpush.android.api, 2.x/3.0.x): the answer to
// JPushInterface.setAlias / setTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * Called on the main thread. responseCode 0 means the alias and tags were set; alias and tags
     * are the ones now kept.
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
