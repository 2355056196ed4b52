// Stand-in server (see Server): text recognition, handed on to Debian's tesseract (with the eng
// and chi_sim data). Answers the Baidu OCR calls (token, accurate/general/handwriting) in Baidu's
// words_result shape and the backend's own pictureTextTi call in its {code, data.result} shape.
package server;

import static server.Http.obj;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

final class Ocr {
    static final String LANGS = "eng+chi_sim";
    private static final Set<String> BAIDU_TOKENS = ConcurrentHashMap.newKeySet();

    /** A recognised line: its text and box in image pixels. */
    static final class Line {
        final String text;
        final int x;
        final int y;
        final int width;
        final int height;

        Line(String text, int x, int y, int width, int height) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    private Ocr() {
    }

    static void routes() {
        Server.route("/oauth/2.0/token", Ocr::baiduToken);
        Server.route("/rest/2.0/ocr/v1/([a-z_]+)", Ocr::baiduOcr);
        Server.route("/scanner/api/identify/text/pictureTextTi", r -> {
            Accounts.require(r);
            return Http.ok(obj("result", text(r.file().bytes, LANGS)));
        });
    }

    /** Runs tesseract on an image file and returns what it prints. */
    static String tesseract(byte[] image, String langs, String... options) {
        File input = null;
        try {
            input = File.createTempFile("ocr", ".img");
            Files.write(input.toPath(), image);
            List<String> command = new ArrayList<>();
            command.add("tesseract");
            command.add(input.getPath());
            command.add("stdout");
            command.add("-l");
            command.add(langs);
            for (String option : options) {
                command.add(option);
            }
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] out = Http.readAll(process.getInputStream());
            if (!process.waitFor(120, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new Http.Failure(500, "tesseract failed on the image");
            }
            return new String(out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new Http.Failure(500, "tesseract is not installed: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new Http.Failure(500, "interrupted");
        } finally {
            if (input != null) {
                input.delete();
            }
        }
    }

    /** tesseract puts spaces between Chinese characters; they are taken out again. */
    static String clean(String text) {
        return text.replaceAll("(?<=[\\u3000-\\u303f\\u4e00-\\u9fff\\uff00-\\uffef]) +(?=[\\u3000-\\u303f\\u4e00-\\u9fff\\uff00-\\uffef])", "")
                .replaceAll("[ \\t]+\\n", "\n").trim();
    }

    /** The recognised text, lines as tesseract found them. */
    static String text(byte[] image, String langs) {
        return clean(tesseract(image, langs));
    }

    /** The recognised lines with their boxes, from tesseract's TSV output. */
    static List<Line> lines(byte[] image, String langs, String... options) {
        String[] args = new String[options.length + 1];
        System.arraycopy(options, 0, args, 0, options.length);
        args[options.length] = "tsv";
        Map<String, int[]> boxes = new LinkedHashMap<>();
        Map<String, StringBuilder> texts = new LinkedHashMap<>();
        for (String row : tesseract(image, langs, args).split("\n")) {
            String[] f = row.split("\t", -1);
            if (f.length < 12 || !"5".equals(f[0]) || f[11].trim().isEmpty()) {
                continue;
            }
            String key = f[1] + "." + f[2] + "." + f[3] + "." + f[4];
            int x = Integer.parseInt(f[6]), y = Integer.parseInt(f[7]);
            int right = x + Integer.parseInt(f[8]), bottom = y + Integer.parseInt(f[9]);
            int[] box = boxes.get(key);
            if (box == null) {
                boxes.put(key, new int[]{x, y, right, bottom});
                texts.put(key, new StringBuilder(f[11].trim()));
            } else {
                // A gap wider than the line is high starts a new table cell (a tab).
                texts.get(key).append(x - box[2] > Math.max(bottom - y, box[3] - box[1]) ? '\t' : ' ').append(f[11].trim());
                box[0] = Math.min(box[0], x);
                box[1] = Math.min(box[1], y);
                box[2] = Math.max(box[2], right);
                box[3] = Math.max(box[3], bottom);
            }
        }
        List<Line> lines = new ArrayList<>();
        for (Map.Entry<String, int[]> entry : boxes.entrySet()) {
            int[] b = entry.getValue();
            lines.add(new Line(clean(texts.get(entry.getKey()).toString()), b[0], b[1], b[2] - b[0], b[3] - b[1]));
        }
        return lines;
    }

    private static Object baiduToken(Http.Request r) {
        if (!"client_credentials".equals(r.param("grant_type"))) {
            return obj("error", "unsupported_grant_type", "error_description", "The authorization grant type is not supported");
        }
        String id = r.param("client_id");
        String secret = r.param("client_secret");
        if (id == null || id.isEmpty() || secret == null || secret.isEmpty()) {
            return obj("error", "invalid_client", "error_description", "unknown client id");
        }
        String token = "24." + Accounts.random(16) + "." + 2592000;
        BAIDU_TOKENS.add(token);
        return obj("access_token", token, "expires_in", 2592000, "scope", "brain_ocr_general brain_ocr_handwriting",
                "session_key", Accounts.random(8), "session_secret", Accounts.random(8));
    }

    private static Object baiduOcr(Http.Request r) {
        long logId = System.nanoTime();
        // The app may append "?access_token=" to a URL that already ends in "access_token=", so
        // the token is what follows the last "access_token=".
        String query = String.valueOf(r.exchange.getRequestURI().getRawQuery());
        String token = Http.decode(query.substring(query.lastIndexOf("access_token=") + 13).split("&")[0]);
        if (!query.contains("access_token=") || !BAIDU_TOKENS.contains(token)) {
            return obj("log_id", logId, "error_code", 110, "error_msg", "Access token invalid or no longer valid");
        }
        String image = r.param("image");
        if (image == null || image.isEmpty()) {
            return obj("log_id", logId, "error_code", 216101, "error_msg", "param image not exist");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            return obj("log_id", logId, "error_code", 216201, "error_msg", "image format error");
        }
        String language = String.valueOf(query.contains("language_type=ENG") ? "eng" : LANGS);
        String text;
        try {
            text = text(bytes, language);
        } catch (Http.Failure failure) {
            return obj("log_id", logId, "error_code", 216201, "error_msg", "image format error");
        }
        List<Object> words = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                words.add(obj("words", line.trim()));
            }
        }
        return obj("log_id", logId, "direction", 0, "words_result_num", words.size(), "words_result", words);
    }
}
