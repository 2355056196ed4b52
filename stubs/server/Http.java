// Stand-in for the app's backend (see Server): request parsing and the reply envelope shared by
// every handler.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {
    }

    /** A file part of a multipart request. */
    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A reply that is not JSON: a stored file or an image. */
    static final class Raw {
        final String type;
        final byte[] bytes;
        final int status;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Thrown by a handler: the caller gets {code, status, message} with this code. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its query, form, multipart and JSON fields are read through param(). */
    static final class Request {
        final String method;
        final String path;
        final String host;
        final Matcher match;
        final HttpExchange exchange;
        final byte[] body;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        JsonObject json;

        Request(HttpExchange exchange, Matcher match) throws IOException {
            this.exchange = exchange;
            this.match = match;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            this.host = host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort();
            this.body = readAll(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("multipart/")) {
                parseMultipart(type);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0 && (type.contains("json") || type.isEmpty() && body[0] == '{')) {
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    if (type.contains("json")) {
                        throw new Failure(400, "malformed JSON body");
                    }
                }
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A field from the JSON body, the form, the multipart text parts or the query; null if absent. */
        String param(String name) {
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement value = json.get(name);
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return params.get(name);
        }

        /** Like param(), but a missing or empty field fails with code 400. */
        String require(String name) {
            String value = param(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Failure(400, "missing field: " + name);
            }
            return value.trim();
        }

        /** The uploaded file of the part named "file" (the name the app's clients use). */
        Upload file() {
            Upload upload = files.get("file");
            if (upload == null || upload.bytes.length == 0) {
                throw new Failure(400, "missing file");
            }
            return upload;
        }

        /** The login token, sent as a header or, by the feedback form, as a field. */
        String token() {
            String token = header("token");
            return token != null ? token.trim() : param("token");
        }

        /** http://host:port of this server, as the client reached it. */
        String base() {
            return "http://" + host;
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }

        private void parseMultipart(String type) {
            int at = type.indexOf("boundary=");
            if (at < 0) {
                throw new Failure(400, "multipart body without boundary");
            }
            String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2;
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                if (name != null) {
                    if (fileName != null) {
                        String key = files.containsKey(name) ? name + "#" + files.size() : name;
                        files.put(key, new Upload(decode(fileName), content));
                    } else {
                        params.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attribute(String head, String key) {
            Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A JSON object from alternating keys and values. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The envelope the app's callers read: code and status 200 (they check one or the other). */
    static Map<String, Object> ok(Object data) {
        return obj("code", 200, "status", 200, "message", "success", "data", data);
    }

    static Map<String, Object> error(int code, String message) {
        return obj("code", code, "status", code, "message", message);
    }
}
