// Part of the API stand-in (see ApiServer): one request as a handler sees it.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {

    /** 一个 multipart 段：文件段有 filename，普通字段没有 */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            try {
                return new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public final String method;
    /** 请求路径，已解码，去掉了末尾的空格和 "/" (如 "/plugins/restapi/v1/user/logout") */
    public final String path;
    final Map<String, String> params;
    final Map<String, String> pathVars = new HashMap<>();
    final JsonObject body;
    final List<Part> parts;
    final Headers headers;
    String msg;

    Req(String method, String path, Map<String, String> params, JsonObject body, List<Part> parts, Headers headers) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.body = body;
        this.parts = parts;
        this.headers = headers;
    }

    /**
     * A field by name, wherever the app put it: the JSON body first, then the query string (or an
     * urlencoded form), then a multipart text field. null when absent.
     */
    public String str(String name) {
        JsonElement e = body.get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (params.containsKey(name)) {
            return params.get(name);
        }
        for (Part p : parts) {
            if (p.filename == null && p.name.equals(name)) {
                return p.text();
            }
        }
        return null;
    }

    /** Like str, with "" for an absent field. */
    public String strOr(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    /** A field that must be present and not empty, else refused with "缺少参数: name". */
    public String need(String name) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError("缺少参数: " + name);
        }
        return v.trim();
    }

    public int needInt(String name) {
        return toInt(name, need(name));
    }

    public int intOr(String name, int def) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        return toInt(name, v);
    }

    /** A path variable, e.g. "id" for the pattern "tasks/{id}". */
    public String path(String name) {
        return pathVars.get(name);
    }

    public int pathInt(String name) {
        return toInt(name, pathVars.get(name));
    }

    /** The JSON body (empty when the request had none). */
    public JsonObject body() {
        return body;
    }

    /** Every multipart part, in the order they came. */
    public List<Part> parts() {
        return parts;
    }

    /** The multipart parts that carry a file, in the order they came. */
    public List<Part> files() {
        List<Part> list = new ArrayList<>();
        for (Part p : parts) {
            if (p.filename != null) {
                list.add(p);
            }
        }
        return list;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The "msg" of a successful reply (default "操作成功"); the app shows it in toasts. */
    public void msg(String msg) {
        this.msg = msg;
    }

    private static int toInt(String name, String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            throw new ApiError("参数错误: " + name);
        }
    }
}
