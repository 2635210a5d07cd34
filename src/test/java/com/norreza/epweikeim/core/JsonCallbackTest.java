/*
 * Starts a JDK HttpServer on a free loopback port, once for the class, that answers each path with
 * a fixed body and records the method and body of the last request there. Each test sends a real
 * request through OkGoHttpUtil with a Recorder, a JsonCallback subclass. await polls until onAfter
 * has run, then checks that exactly one of onSuccess and onError was called. The cases are status
 * 1 with data, another status with its msg, a Void payload, and bodies that are not the reply
 * envelope: HTML and empty.
 */
package com.norreza.epweikeim.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.update.model.VersionData;
import com.norreza.epweikeim.utils.EpResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JsonCallback's reading of the reply envelope, over real requests made by OkGoHttpUtil to a small
 * local server answering fixed bodies.
 */
public class JsonCallbackTest extends AppTestCase {
    /**
     * Static because it is shared by every test in the class; it starts in BeforeClass and stops
     * in AfterClass.
     */
    private static HttpServer http;
    /** path -> "METHOD body" of the last request there */
    private static final Map<String, String> received = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startFixedServer() throws IOException {
        // Port 0 lets the system choose a free port; url() reads the chosen port back.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/version", "{\"status\":1,\"msg\":\"操作成功\",\"data\":"
                + "{\"versionName\":\"1.3\",\"url\":null,\"forceUpdate\":1,\"updateContent\":\"修复问题\"}}");
        answer("/refused", "{\"status\":0,\"msg\":\"余额不足\"}");
        answer("/done", "{\"status\":1,\"msg\":\"评价成功\"}");
        answer("/html", "<html><body>502 Bad Gateway</body></html>");
        answer("/empty", "");
        http.start();
    }

    private static void answer(final String path, final String body) {
        http.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                received.put(path, ex.getRequestMethod() + " " + read(ex.getRequestBody()));
                byte[] bytes = body.getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // A length of -1 means no body, and 0 would mean a chunked body of any length, so
                // an empty answer sends headers only and writes nothing.
                ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                if (bytes.length > 0) {
                    OutputStream out = ex.getResponseBody();
                    out.write(bytes);
                    out.close();
                }
                ex.close();
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until read returns -1 at the end of the stream; with a 4096-byte buffer it never
        // returns 0.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    @AfterClass
    public static void stopFixedServer() {
        http.stop(0);
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    /** Records what the app's callback is told; subclassed anonymously as the app does. */
    abstract static class Recorder<T> extends JsonCallback<T> {
        T data;
        Exception error;
        /**
         * Counts onSuccess and onError together, so await can check that exactly one of them ran.
         */
        int calls;
        /**
         * Set by onAfter; await waits on it, because it comes after onSuccess or onError.
         */
        boolean after;

        @Override
        public void onSuccess(T t, Call call, Response response) {
            data = t;
            calls++;
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            error = e;
            calls++;
        }

        @Override
        public void onAfter(T t, Exception e) {
            after = true;
        }
    }

    private static <T> Recorder<T> await(final Recorder<T> r) {
        waitFor("the callback", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return r.after;
            }
        });
        // A count of 0 or 2 fails here, including when both onSuccess and onError were called.
        assertEquals("exactly one of onSuccess/onError", 1, r.calls);
        return r;
    }

    @Test
    public void statusOneGivesDataToOnSuccess() {
        Recorder<EpResponse<VersionData>> r = await(get("/version", new Recorder<EpResponse<VersionData>>() {
        }));
        assertNull(r.error);
        assertEquals(1, r.data.status);
        assertEquals("1.3", r.data.data.getVersionName());
        assertEquals(1, r.data.data.getForceUpdate());
        assertEquals("修复问题", r.data.data.getUpdateContent());
        // a null string in the reply reads as ""
        assertEquals("", r.data.data.getUrl());
    }

    @Test
    public void otherStatusGivesItsMsgToOnError() throws Exception {
        Recorder<EpResponse<VersionData>> r = await(get("/refused", new Recorder<EpResponse<VersionData>>() {
        }));
        assertNull(r.data);
        assertEquals("余额不足", r.error.getMessage());

        // the same for a Void payload, sent as the app's POSTs are: a JSON body
        Recorder<EpResponse<Void>> v = new Recorder<EpResponse<Void>>() {
        };
        // The same refusal, sent as a POST whose body is a JSON object, for a payload type with no
        // data.
        OkGoHttpUtil.post(url("/refused"), new JSONObject().put("amount", "12.5"), hashCode(), v);
        await(v);
        assertEquals("余额不足", v.error.getMessage());
        // The server saw the method and the JSON body exactly as the app serialised them.
        assertEquals("POST {\"amount\":\"12.5\"}", received.get("/refused"));
    }

    @Test
    public void voidPayloadSucceedsWithStatusAndMsg() throws Exception {
        Recorder<EpResponse<Void>> v = new Recorder<EpResponse<Void>>() {
        };
        OkGoHttpUtil.put(url("/done"), new JSONObject().put("id", 7), hashCode(), v);
        await(v);
        assertNull(v.error);
        assertEquals(1, v.data.status);
        assertEquals("评价成功", v.data.msg);
        // A reply with no data field gives null data, while status and msg are still read.
        assertNull(v.data.data);
        assertEquals("PUT {\"id\":7}", received.get("/done"));
    }

    @Test
    public void bodyThatIsNotTheEnvelopeGoesToOnError() {
        // an HTML error page, for a data payload and for a Void one
        assertTrue(await(get("/html", new Recorder<EpResponse<VersionData>>() {
        })).error != null);
        assertTrue(await(get("/html", new Recorder<EpResponse<Void>>() {
        })).error != null);
        // an empty body: no envelope at all
        Recorder<EpResponse<VersionData>> empty = await(get("/empty", new Recorder<EpResponse<VersionData>>() {
        }));
        assertNull(empty.data);
        // An empty body fails with an IllegalStateException, and no data is delivered.
        assertTrue(empty.error instanceof IllegalStateException);
    }

    /**
     * Sends a GET for the path and returns the same recorder, so it can be wrapped directly in
     * await.
     */
    private <T> Recorder<T> get(String path, Recorder<T> r) {
        OkGoHttpUtil.get(url(path), hashCode(), r);
        return r;
    }
}
