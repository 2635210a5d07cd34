/*
 * An OkGo Converter with the same type-driven parsing as JsonCallback.convertSuccess. It also
 * takes its target type from the runtime class's generic superclass, so it must be created as an
 * anonymous subclass such as new JsonConvert<EpResponse<Foo>>(){}. Unlike JsonCallback, its Void
 * branch returns the status and message without checking the status, and Gson exceptions pass
 * through unchanged.
 */
package com.norreza.epweikeim.okgohttputils.callback;

import com.norreza.epweikeim.okgohttputils.Convert;
import com.norreza.epweikeim.okgohttputils.SimpleResponse;
import com.norreza.epweikeim.utils.EpResponse;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 这里的解析可以做一些基类判断，错误提示处理
 */
public class JsonConvert<T> implements Converter<T> {
    @Override
    public T convertSuccess(Response response) throws Exception {
        //以下代码是通过泛型解析实际参数,泛型必须传
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        // EpResponse<Void> passes this check and takes the SimpleResponse branch, while a plain
        // class such as String fails it.
        if (!(type instanceof ParameterizedType)) throw new IllegalStateException("没有填写泛型参数");
        Type rawType = ((ParameterizedType) type).getRawType();
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];
        JsonReader jsonReader = new JsonReader(response.body().charStream());

        T data3;
        if (typeArgument == Void.class) {
            SimpleResponse epResponse = (SimpleResponse) Convert.fromJson(jsonReader, SimpleResponse.class);
            response.close();
            // Any status is accepted here, so status 0 still yields an EpResponse holding status 0
            // and its msg.
            data3 = (T) epResponse.toEpResponse();
        } else if (rawType == EpResponse.class) {
            EpResponse result = (EpResponse) Convert.fromJson(jsonReader, type);
            response.close();
            // A null result, as from an empty body, reports the HTTP code and message; otherwise
            // only status 1 is returned.
            if (result == null) {
                throw new IllegalStateException(response.code() + response.message());
            } else {
                switch (result.status) {
                    case 1:
                        data3 = (T) result;
                        break;
                    default:
                        throw new IllegalStateException(result.msg);
                }
            }
        } else {
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }

        return data3;
    }
}
