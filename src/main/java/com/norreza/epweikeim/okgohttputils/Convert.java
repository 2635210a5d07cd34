package com.norreza.epweikeim.okgohttputils;

import com.b.a.d.a_2;
import com.b.a.d.b;
import com.b.a.d.c;
import com.b.a.f;
import com.b.a.g;
import com.b.a.m;
import com.b.a.t;
import com.b.a.w;
import com.b.a.x;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

/**
 * gson序列化公共类
 */
public class Convert {

    public static class NullStringToEmptyAdapterFactory<T> implements x {

        @Override
        public <T> w<T> create(f gson, com.b.a.c.a_2<T> type) {
            Class<T> rawType = (Class<T>) type.a();
            if (rawType != String.class) {
                return null;
            }
            return (w<T>) new StringNullAdapter();
        }
    }

    public static class StringNullAdapter extends w<String> {
        @Override
        public String read(a_2 reader) throws IOException {
            if (reader.f() == b.NULL) {
                reader.j();
                return "";
            }
            return reader.h();
        }

        @Override
        public void write(c writer, String value) throws IOException {
            if (value == null) {
                writer.f();
                return;
            }
            writer.b(value);
        }
    }


    private static class GsonHolder {
        private static f gson = new g().a(new NullStringToEmptyAdapterFactory()).a();
    }

    private static f create() {
        return GsonHolder.gson;
    }

    public static String toJson(Object src) {
        return create().a(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().a(src, typeOfSrc);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws m, t {
        return create().a(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws t, m {
        return create().a(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws m, t {
        return create().a(json, typeOfT);
    }

    public static <T> T fromJson(a_2 reader, Type typeOfT) throws m, t {
        return create().a(reader, typeOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return create().a(json, typeOfT);
    }

}
