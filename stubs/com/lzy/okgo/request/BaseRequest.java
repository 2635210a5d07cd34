// Stand-in for OkGo 2.x's BaseRequest: url, tag, params and headers of one request, and execute,
// which hands it to OkHttp asynchronously and posts the results to the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    public BaseRequest(String url) {
        this.url = url;
        // 全局公共头和参数先放进来, 请求自己的同名值会覆盖它们
        OkGo okGo = OkGo.getInstance();
        if (okGo.getCommonHeaders() != null) headers.putAll(okGo.getCommonHeaders());
        if (okGo.getCommonParams() != null) params.putAll(okGo.getCommonParams());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.putAll(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.putAll(headers);
        return (R) this;
    }

    /** GET 返回 null */
    protected abstract RequestBody generateRequestBody();

    /** 方法、地址和请求体 */
    protected abstract Request.Builder generateRequestBuilder(RequestBody requestBody);

    /**
     * 异步执行: onBefore 在当前线程, 然后 OkHttp 执行请求, convertSuccess 在 OkHttp 的工作线程,
     * onSuccess/onError 和 onAfter 在主线程。被 cancelTag 取消的请求不再回调。
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);

        Request.Builder builder = generateRequestBuilder(generateRequestBody());
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        builder.tag(tag);
        final OkGo okGo = OkGo.getInstance();
        Call call = okGo.getOkHttpClient().newCall(builder.build());
        call.enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                // Here every IOException is retried, up to the retry count, unlike OkGo 2.x, which
                // retries only on a SocketTimeoutException.
                if (retried < okGo.getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                sendFailResult(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    sendFailResult(callback, call, response, new IllegalStateException(code + response.message()));
                    return;
                }
                T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    response.close();
                    sendFailResult(callback, call, response, e);
                    return;
                }
                sendSuccessResult(callback, data, call, response);
            }
        });
    }

    private static <T> void sendSuccessResult(final AbsCallback<T> callback, final T data, final Call call, final Response response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                callback.onSuccess(data, call, response);
                callback.onAfter(data, null);
            }
        });
    }

    private static <T> void sendFailResult(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
