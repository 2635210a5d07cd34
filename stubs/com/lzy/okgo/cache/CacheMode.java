// Stand-in for OkGo 2.x's CacheMode. The stand-in never caches; only the mode the app sets exists.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** 不使用缓存 */
    NO_CACHE
}
