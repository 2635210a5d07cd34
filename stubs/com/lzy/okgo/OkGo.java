// Stand-in for OkGo 2.x's OkGo (com.lzy.net:okgo): the global settings and the request factory.
// Every request is handed to one OkHttp 3 client built from these settings.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.CookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {

    private static Application context;
    private static OkGo mInstance;

    private final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    private OkHttpClient okHttpClient;      // 设置改变后重新生成, 所有 client 共用同一个 Dispatcher
    private Handler mDelivery;              // 回调都 post 到主线程
    private HttpParams mCommonParams;       // 全局公共参数
    private HttpHeaders mCommonHeaders;     // 全局公共头
    private CacheMode mCacheMode = CacheMode.NO_CACHE;
    private long mCacheTime = -1;           // 只记录, 不做缓存
    private int mRetryCount;                // 网络失败(IOException)后的重试次数
    private String debugTag;
    private Level debugLevel;
    private boolean isLogException;

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (mInstance == null) {
            mInstance = new OkGo();
        }
        return mInstance;
    }

    /** 在 Application 中初始化 */
    public static void init(Application app) {
        context = app;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    /** 打开日志: 每个请求的方法、地址和响应码按 level 写到 tag 的 java.util.logging.Logger, isLogException 时也写网络异常 */
    public synchronized OkGo debug(String tag, Level level, boolean isLogException) {
        boolean first = debugLevel == null;
        this.debugTag = tag;
        this.debugLevel = level;
        this.isLogException = isLogException;
        if (first) {
            // This interceptor writes only the request line and the status line, unlike OkGo's own
            // logging interceptor, which also writes the headers and bodies.
            okHttpClientBuilder.addInterceptor(new LogInterceptor());
            okHttpClient = null;
        }
        return this;
    }

    public synchronized OkGo setConnectTimeout(long connectTimeout) {
        okHttpClientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    public synchronized OkGo setReadTimeOut(long readTimeOut) {
        okHttpClientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    public synchronized OkGo setWriteTimeOut(long writeTimeout) {
        okHttpClientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    /** 缓存模式只记录, 从不读写缓存 */
    public OkGo setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        mCacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        mRetryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public synchronized OkGo setCookieStore(CookieStore cookieStore) {
        okHttpClientBuilder.cookieJar(cookieStore);
        okHttpClient = null;
        return this;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        if (mCommonHeaders == null) mCommonHeaders = new HttpHeaders();
        mCommonHeaders.putAll(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public OkGo addCommonParams(HttpParams params) {
        if (mCommonParams == null) mCommonParams = new HttpParams();
        mCommonParams.putAll(params);
        return this;
    }

    public HttpParams getCommonParams() {
        return mCommonParams;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }

    public synchronized Handler getDelivery() {
        if (mDelivery == null) {
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return mDelivery;
    }

    /** 取消所有 tag 相同(equals)的请求, 包括排队中和正在执行的; 被取消的请求不再回调 */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        okhttp3.Dispatcher dispatcher = getOkHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Logger logger = Logger.getLogger(debugTag);
            logger.log(debugLevel, "--> " + request.method() + " " + request.url());
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                if (isLogException) logger.log(debugLevel, "<-- HTTP FAILED: " + e, e);
                throw e;
            }
            logger.log(debugLevel, "<-- " + response.code() + " " + response.message() + " " + response.request().url());
            return response;
        }
    }
}
