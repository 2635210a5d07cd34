/*
 * Thin wrappers that build an OkGo GET, POST, PUT or DELETE request, tag it with an int, attach
 * query parameters or a JSON body, and start it with the given callback. The int tag is boxed to
 * Integer and identifies the request within OkGo. Global headers, timeouts and cookies come from
 * MyApplication.initHttp. Per-request headers are added by JsonCallback in onBefore when the
 * callback is one of those.
 */
package com.norreza.epweikeim.okgohttputils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import org.json.JSONObject;

public class OkGoHttpUtil {

    public static void get(final String URL, final int tag, AbsCallback callback) {
        GetRequest get = OkGo.get(URL).tag(Integer.valueOf(tag));
        get.execute(callback);
    }

    public static void get(final String URL, final HttpParams params, final int tag, AbsCallback callback) {
        GetRequest get = OkGo.get(URL).tag(Integer.valueOf(tag));
        get.params(params);
        get.execute(callback);
    }


    public static void post(final String URL, final JSONObject params, final int tag, AbsCallback callback) {
        PostRequest post = OkGo.post(URL).tag(Integer.valueOf(tag));

        // upJson sends the JSONObject as the request body with a JSON content type.
        post.upJson(params);
        post.execute(callback);
    }

    public static void put(final String URL, final JSONObject params, final int tag, AbsCallback callback) {
        PutRequest put = OkGo.put(URL).tag(Integer.valueOf(tag));

        put.upJson(params);
        put.execute(callback);
    }

    public static void delete(final String URL, final JSONObject params, final int tag, AbsCallback callback) {
        DeleteRequest delete = OkGo.delete(URL).tag(Integer.valueOf(tag));

        delete.upJson(params);
        delete.execute(callback);
    }

    public static void delete(final String URL, final int tag, AbsCallback callback) {
        DeleteRequest delete = OkGo.delete(URL).tag(Integer.valueOf(tag));
        delete.execute(callback);
    }
}
