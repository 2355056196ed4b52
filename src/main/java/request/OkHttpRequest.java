package request;

import java.util.Map;

import okhttp3.Request;

/**
 * One HTTP request of the update service: url, tag (used to cancel) and its parameters.
 */
public abstract class OkHttpRequest {
    public final String url;
    public final Object tag;
    public final Map<String, String> params;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params) {
        this.url = url;
        this.tag = tag;
        this.params = params;
    }

    public abstract Request generateRequest();
}
