// Stand-in for OkGo 2.x's AbsCallback: the callback of one request. onBefore runs on the calling
// thread before the call is built, convertSuccess on the OkHttp worker thread, and onSuccess or
// onError, then onAfter, and downloadProgress on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> implements Converter<T> {

    /** 请求之前, 可以在这里添加头或参数 */
    public void onBefore(BaseRequest request) {
    }

    /** convertSuccess 成功返回后 */
    public abstract void onSuccess(T t, Call call, Response response);

    /** 网络失败、响应码 404 或 5xx、convertSuccess 抛出异常时; 没有响应时 response 为 null */
    public void onError(Call call, Response response, Exception e) {
    }

    /** onSuccess 或 onError 之后, t 和 e 其中之一为 null */
    public void onAfter(T t, Exception e) {
    }

    /** 下载进度, progress 为 0 到 1, networkSpeed 为每秒字节数 */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
