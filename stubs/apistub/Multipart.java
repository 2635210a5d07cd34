// Part of the API stand-in (see ApiServer): a multipart/form-data body split into its parts, by
// hand (boundary from the Content-Type).
package apistub;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Multipart {

    static List<Req.Part> parse(byte[] body, String contentType) throws UnsupportedEncodingException {
        String boundary = null;
        for (String s : contentType.split(";")) {
            s = s.trim();
            if (s.toLowerCase().startsWith("boundary=")) {
                boundary = s.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            throw new ApiError("multipart 缺少 boundary");
        }
        byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
        List<Req.Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipCrlf(body, start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes("ISO-8859-1"), start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            if (headerEnd < 0 || headerEnd > next) {
                throw new ApiError("multipart 格式错误");
            }
            String headers = new String(body, start, headerEnd - start, "UTF-8");
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next);
            String name = null;
            String filename = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                parts.add(new Req.Part(name, filename, type, data));
            }
            pos = next + 2;
        }
        return parts;
    }

    /** name="x" or filename="y" out of a Content-Disposition line; null when absent. */
    private static String attribute(String line, String key) {
        for (String s : line.split(";")) {
            s = s.trim();
            if (s.startsWith(key + "=")) {
                String v = s.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') {
            return i + 2;
        }
        return i;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = from; i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (b[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
