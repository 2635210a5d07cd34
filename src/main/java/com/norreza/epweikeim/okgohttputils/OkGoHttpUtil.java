package com.norreza.epweikeim.okgohttputils;

import com.lzy.okgo.c.a_2;
import com.lzy.okgo.i.b;
import com.lzy.okgo.j.c;
import com.lzy.okgo.j.d;
import com.lzy.okgo.j.e;
import com.lzy.okgo.j.g;

import org.json.JSONObject;

public class OkGoHttpUtil {

    public static void get(final String URL, final int tag, a_2 callback) {
        d get = (d) com.lzy.okgo.a_2.a(URL).a(Integer.valueOf(tag));
        get.a(callback);
    }

    public static void get(final String URL, final b params, final int tag, a_2 callback) {
        d get = (d) com.lzy.okgo.a_2.a(URL).a(Integer.valueOf(tag));
        get.a(params);
        get.a(callback);
    }


    public static void post(final String URL, final JSONObject params, final int tag, a_2 callback) {
        e post = (e) com.lzy.okgo.a_2.b(URL).a(Integer.valueOf(tag));

        post.a(params);
        post.a(callback);
    }

    public static void put(final String URL, final JSONObject params, final int tag, a_2 callback) {
        g put = (g) com.lzy.okgo.a_2.c(URL).a(Integer.valueOf(tag));

        put.a(params);
        put.a(callback);
    }

    public static void delete(final String URL, final JSONObject params, final int tag, a_2 callback) {
        c delete = (c) com.lzy.okgo.a_2.d(URL).a(Integer.valueOf(tag));

        delete.a(params);
        delete.a(callback);
    }

    public static void delete(final String URL, final int tag, a_2 callback) {
        c delete = (c) com.lzy.okgo.a_2.d(URL).a(Integer.valueOf(tag));
        delete.a(callback);
    }
}
