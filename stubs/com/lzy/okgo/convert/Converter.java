// Stand-in for OkGo 2.x's Converter: turns the OkHttp response into the callback's result type.
// Runs on the OkHttp worker thread.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertSuccess(Response response) throws Exception;
}
