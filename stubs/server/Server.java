// Stand-in for the app's own backend and for the outside services it calls (Baidu OCR and
// translation, WeChat sign-in, MobSMS, Tencent COS storage). It runs on 127.0.0.1 with
// the JDK's HttpServer; the Java system property scanner.server (read by PubApi.onServer) points
// the app at it. Accounts, orders, files and jobs live in memory for the life of the JVM.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Server {
    /** Runs handlers and background jobs; daemon threads, so the server ends with the JVM. */
    static final ExecutorService WORKERS = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "scanner-server");
        thread.setDaemon(true);
        return thread;
    });

    /** One line per request served, newest last: "POST /path -> 200". */
    static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());

    private static final List<Route> ROUTES = new ArrayList<>();
    private static String url;

    interface Handler {
        Object handle(Http.Request request) throws Exception;
    }

    private static final class Route {
        final Pattern path;
        final Handler handler;

        Route(String path, Handler handler) {
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private Server() {
    }

    /** Adds a handler for every path that matches the regular expression, whatever the method. */
    static void route(String path, Handler handler) {
        ROUTES.add(new Route(path, handler));
    }

    /** Starts the server once per class loader and returns its base URL, e.g. http://127.0.0.1:45678. */
    public static synchronized String start() throws IOException {
        if (url != null) {
            return url;
        }
        System.setProperty("java.awt.headless", "true");
        // Apache POI logs through log4j-api; without this it warns that log4j-core is missing.
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
        Config.routes();
        Accounts.routes();
        Orders.routes();
        Messages.routes();
        CloudSync.routes();
        Ocr.routes();
        Translate.routes();
        Images.routes();
        Conversions.routes();
        Store.routes();
        Updates.routes();
        route("/_requests", request -> LOG);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", Server::serve);
        server.setExecutor(WORKERS);
        // Started from a daemon thread, so the dispatcher thread is a daemon too.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.out.println("scanner server: " + url);
        return url;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object reply = null;
        try {
            for (Route route : ROUTES) {
                Matcher match = route.path.matcher(path);
                if (match.matches()) {
                    reply = route.handler.handle(new Http.Request(exchange, match));
                    break;
                }
            }
            if (reply == null) {
                reply = new Http.Raw(404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Http.Failure failure) {
            reply = Http.error(failure.code, failure.getMessage());
        } catch (Throwable t) {
            t.printStackTrace();
            reply = Http.error(500, "server error: " + t);
        }
        Http.Raw raw = reply instanceof Http.Raw ? (Http.Raw) reply
                : new Http.Raw(200, "application/json; charset=utf-8", Http.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        String line = exchange.getRequestMethod() + " " + path + " -> " + raw.status
                + (reply instanceof java.util.Map ? " " + ((java.util.Map<?, ?>) reply).get("code") : "");
        LOG.add(line);
        System.out.println("scanner server: " + line);
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.bytes);
        }
    }
}
