// Part of the API stand-in (see ApiServer): uploads, the files it then serves, share pages.
//   POST /m.php?do=upload  multipart: access_token, uid, username, symbol, time, type, source,
//        token = MD5(MD5(salt) + time) in lower-case hex, file0..fileN; the salt is "EPIM", but
//        ID photos (type 7) are signed with the app's token salt (a placeholder in this build)
//        -> {"status":1,"msg":"<number of files>","data":[{"url":"http://127.0.0.1:PORT/files/<name>"},..]}
//   GET  /files/<name>     the stored bytes
//   GET  /share/...        a small HTML page (the app's share links point here)
package apistub;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FileApi {
    /** The salt the app signs ID-photo uploads with (mine/identity/IdentityAuthActivity). */
    static final String ID_PHOTO_SALT = "YOUR_TOKEN_SALT";

    static void register(final ApiServer s) {
        final Store store = s.store();

        s.route("POST", "/m.php", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (!"upload".equals(req.str("do"))) {
                    throw new ApiError("unknown api: POST /m.php?do=" + req.str("do"));
                }
                String time = req.need("time");
                String salt = "7".equals(req.str("type")) ? ID_PHOTO_SALT : "EPIM";
                if (!md5(md5(salt) + time).equals(req.need("token"))) {
                    throw new ApiError("token 校验失败");
                }
                List<Req.Part> files = req.files();
                if (files.isEmpty()) {
                    throw new ApiError("没有上传文件");
                }
                List<Map<String, String>> urls = new ArrayList<>();
                for (Req.Part part : files) {
                    String name = store.nextId("file") + "_" + store.randomToken().substring(0, 8) + extension(part.filename);
                    try {
                        Files.write(new File(store.filesDir(), name).toPath(), part.data);
                    } catch (IOException e) {
                        throw new ApiError("保存文件失败: " + e.getMessage());
                    }
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("url", s.baseUrl() + "files/" + name);
                    urls.add(item);
                }
                req.msg(String.valueOf(urls.size()));
                return urls;
            }
        });

        s.route("GET", "/files/{name}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                String name = req.path("name");
                File file = new File(store.filesDir(), name);
                if (name.contains("..") || !file.isFile()) {
                    return new ApiServer.Raw(404, "text/plain; charset=utf-8", utf8("not found: " + name));
                }
                String type = URLConnection.guessContentTypeFromName(name);
                try {
                    return new ApiServer.Raw(200, type == null ? "application/octet-stream" : type,
                            Files.readAllBytes(file.toPath()));
                } catch (IOException e) {
                    throw new ApiError("读取文件失败: " + e.getMessage());
                }
            }
        });

        s.route("GET", "/share/{page*}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                String page = escape(req.path("page"));
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>分享</title></head>"
                        + "<body><h3>" + page + "</h3><p>请在 App 中打开查看详情。</p></body></html>";
                return new ApiServer.Raw(200, "text/html; charset=utf-8", utf8(html));
            }
        });
    }

    /** ".png" from "a.png"; "" when the name has no plain extension */
    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        String ext = filename.substring(dot + 1);
        return ext.matches("[A-Za-z0-9]{1,8}") ? "." + ext.toLowerCase() : "";
    }

    /** The same digest as the app's WKStringUtil.MD5: 32 lower-case hex digits */
    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Character.forDigit(b >>> 4 & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
