// Stand-in for the app's API server, which cannot be had here: HTTP plumbing (request parsing,
// form and multipart bodies, answers and error bodies) for StandInServer.
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    /** A failure answered as a non-2xx status with {"code","message"}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        Fail(int status, String message) { super(message); this.status = status; this.code = String.valueOf(status); }
    }

    /** Raw bytes answered with their own content type (served files). */
    static final class Raw {
        final byte[] bytes;
        final String type;
        Raw(byte[] bytes, String type) { this.bytes = bytes; this.type = type; }
    }

    static final class Part { String name, filename; byte[] data; }

    static final class Req {
        String method;
        List<String> seg = new ArrayList<>();
        final Map<String, String> p = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        String token = "";  // the Authorization header, without an optional "Bearer "
        String path;

        /** The trimmed parameter, "" when absent. */
        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = get(k);
            if (v.isEmpty()) throw new Fail(400, "缺少参数：" + k);
            return v;
        }

        int num(String k, int def) {
            String v = get(k);
            if (v.isEmpty()) return def;
            try {
                int n = Integer.parseInt(v);
                if (n < 1) throw new NumberFormatException();
                return n;
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误：" + k);
            }
        }
    }

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = ex.getRequestURI().getRawPath();
        for (String s : rawPath.split("/")) if (!s.isEmpty()) r.seg.add(decode(s.replace("+", "%2B")));
        r.path = String.join("/", r.seg);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parseForm(q, r.p);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null) r.token = auth.trim().replaceFirst("(?i)^Bearer\\s+", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String lct = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (lct.startsWith("multipart/")) {
            Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(ct);
            if (!m.find()) throw new Fail(400, "上传格式错误");
            for (Part part : multipart(body, m.group(1).trim())) {
                if (part.filename != null) r.files.add(part);
                else if (part.name != null) r.p.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        } else if (body.length > 0 && (lct.isEmpty() || lct.contains("x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "参数编码错误");
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            into.put(k, i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static final Pattern DISPOSITION = Pattern.compile("(?i)\\b(name|filename)=\"([^\"]*)\"");

    static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) throw new Fail(400, "上传格式错误");
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            if (body[pos] == '\r' && body[pos + 1] == '\n') pos += 2;
            int end = indexOf(body, delim, pos);
            if (end < 0) throw new Fail(400, "上传格式错误");
            int hdrEnd = indexOf(body, blank, pos);
            if (hdrEnd >= 0 && hdrEnd <= end) {
                Part part = new Part();
                for (String line : new String(body, pos, hdrEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                    if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) continue;
                    for (Matcher m = DISPOSITION.matcher(line); m.find(); ) {
                        if (m.group(1).equalsIgnoreCase("name")) part.name = m.group(2);
                        else part.filename = m.group(2);
                    }
                }
                part.data = Arrays.copyOfRange(body, hdrEnd + blank.length, end);
                parts.add(part);
            }
            pos = end + delim.length;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Strings go out as text/plain, Raw as itself, everything else as JSON. */
    static void send(HttpExchange ex, int status, Object out, Gson gson) throws IOException {
        byte[] bytes;
        String type;
        if (out instanceof Raw) {
            bytes = ((Raw) out).bytes;
            type = ((Raw) out).type;
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else {
            bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}
