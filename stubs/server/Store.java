// Stand-in server (see Server): files it made or received (converted documents, cleaned images,
// uploads), kept in a temporary folder and served for download at /files/<id>/<name>.
package server;

import static server.Http.obj;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Saves each file in its own numbered subfolder of one temporary folder, which is made on first
 * use, so two saves under the same name never clash. save cleans the name (for example "my
 * report.pdf" becomes "my_report.pdf"), and download maps /files/<id>/<name> back through read,
 * answering an empty 404 when no such file exists.
 */
final class Store {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static File root;

    private Store() {
    }

    static void routes() {
        Server.route("/files/(\\d+)/([^/]+)", Store::download);
    }

    private static synchronized File root() throws IOException {
        if (root == null) {
            root = Files.createTempDirectory("scanner-server").toFile();
            root.deleteOnExit();
        }
        return root;
    }

    /** Keeps bytes under a new id; returns {id, name, path} where path is the download path. */
    static Map<String, Object> save(byte[] bytes, String name) {
        String safe = name == null || name.isEmpty() ? "file" : name.replaceAll("[^\\w.\\-\\u4e00-\\u9fa5]", "_");
        try {
            int id = NEXT_ID.getAndIncrement();
            File dir = new File(root(), String.valueOf(id));
            dir.mkdirs();
            File file = new File(dir, safe);
            Files.write(file.toPath(), bytes);
            file.deleteOnExit();
            dir.deleteOnExit();
            return obj("id", id, "name", safe, "path", "/files/" + id + "/" + URLEncoder.encode(safe, "UTF-8"));
        } catch (IOException e) {
            throw new Http.Failure(500, "cannot store file: " + e.getMessage());
        }
    }

    /** The download URL of a saved file, as the client of this request reaches the server. */
    static String url(Http.Request request, byte[] bytes, String name) {
        return request.base() + save(bytes, name).get("path");
    }

    static byte[] read(int id, String name) {
        try {
            File file = new File(new File(root(), String.valueOf(id)), name);
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static Object download(Http.Request r) {
        String name = Http.decode(r.match.group(2));
        byte[] bytes = read(Integer.parseInt(r.match.group(1)), name);
        if (bytes == null) {
            return new Http.Raw(404, "text/plain", new byte[0]);
        }
        return new Http.Raw(200, type(name), bytes);
    }

    static String type(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".pdf") ? "application/pdf"
                : lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".docx") ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                : lower.endsWith(".xlsx") ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                : lower.endsWith(".pptx") ? "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                : lower.endsWith(".xls") ? "application/vnd.ms-excel"
                : "application/octet-stream";
    }
}
