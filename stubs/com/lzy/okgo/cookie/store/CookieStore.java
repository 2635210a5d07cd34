// Stand-in for OkGo 2.x's CookieStore: whatever OkGo.setCookieStore gets is used as OkHttp's CookieJar.
package com.lzy.okgo.cookie.store;

import okhttp3.CookieJar;

public interface CookieStore extends CookieJar {
}
