/*
 * Base callback that adds Authorization and version headers before sending and turns the body into
 * the typed result that onSuccess receives. The expected type is read from the subclass's type
 * argument, as in new JsonCallback<EpResponse<Void>>(){...}, so it must be subclassed with a
 * concrete parameterized type. Any status other than 1 becomes an IllegalStateException carrying
 * the server message, which the callback's error path receives instead of onSuccess.
 */
package com.norreza.epweikeim.okgohttputils.callback;

import android.util.Base64;

import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.Convert;
import com.norreza.epweikeim.okgohttputils.SimpleResponse;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {
    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        request.headers(addHeaders());
    }

    /**
     * A fresh header set is built for each request. The newline is stripped because Base64.DEFAULT
     * ends its output with one.
     */
    private static HttpHeaders addHeaders() {
        String AppToken = "";
        String token = new String(Base64.encode(AppToken.getBytes(), Base64.DEFAULT));
        token = token.replace("\n", "");
        HttpHeaders headers = new HttpHeaders();

        headers.put("Authorization", "Basic " + token);
        // Reads the static context, which is null until MyApplication.onCreate has run.
        headers.put("version", DeviceUtil.getAndroidSDKVersionName(MyApplication.getContext()));
        return headers;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        //以下代码是通过泛型解析实际参数,泛型必须传
        Type genType = getClass().getGenericSuperclass();
        // For a subclass of JsonCallback<EpResponse<List<Foo>>>, type is EpResponse<List<Foo>>,
        // rawType is EpResponse and typeArgument is List<Foo>.
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        // A bare class such as String is rejected here, because the casts that follow need a
        // parameterized type.
        if (!(type instanceof ParameterizedType)) throw new IllegalStateException("没有填写泛型参数");
        Type rawType = ((ParameterizedType) type).getRawType();
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];
        JsonReader jsonReader = new JsonReader(response.body().charStream());

        T data;
        // Checked before the raw type, so any X<Void> is read as a SimpleResponse, even when X is
        // not EpResponse.
        if (typeArgument == Void.class) {
            SimpleResponse epResponse = (SimpleResponse) Convert.fromJson(jsonReader, SimpleResponse.class);
            // The body is closed as soon as parsing ends, before the status check may throw.
            response.close();
            //noinspection unchecked
            switch (epResponse.status) {
                // Status 1 is success; a reply with status 0 throws with its msg.
                case 1:
                    data = (T) epResponse.toEpResponse();
                    break;
                default:
                    throw new IllegalStateException(epResponse.msg);
            }
        } else if (rawType == EpResponse.class) {
            EpResponse result;
            try {
                result = (EpResponse) Convert.fromJson(jsonReader, type);
                response.close();
            }catch (Exception e){
                response.close();
                throw new JsonParseException("");
            }
            // Gson returns null for an empty body, so the HTTP code and message are reported
            // instead.
            if (result == null) {
                throw new IllegalStateException(response.code() + response.message());
            }
            switch (result.status) {
                case 1:
                    data = (T) result;
                    break;
                default:
                    throw new IllegalStateException(result.msg);
            }
        } else {
            // Any other wrapper type is unsupported.
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }

        return data;
    }
}
