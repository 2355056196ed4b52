/*
 * Lazily builds one OkHttpClient with 20-second connect and read timeouts and returns the same
 * holder on every getInstance call.
 */
package http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the update service's HTTP calls (builder/request/callback packages).
 */
public final class OkHttpHelper {
    private static OkHttpHelper instance;
    public final OkHttpClient client;

    private OkHttpHelper() {
        client = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    }

    /**
     * synchronized makes the null check and the creation one step, so two threads can't build two
     * clients.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (instance == null) {
            instance = new OkHttpHelper();
        }
        return instance;
    }
}
