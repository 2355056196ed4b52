/*
 * Builds a GET RequestCall: build() appends each params entry to url as a query parameter, then
 * wraps the result in an OkHttpRequest whose generateRequest issues a GET to that full URL
 * carrying tag.
 */
package builder;

import android.net.Uri;

import java.util.Map;

import okhttp3.Request;
import request.OkHttpRequest;
import request.RequestCall;

/** GET of url with params appended as the query. */
public class GetBuilder {
    public String url;
    public Object tag;
    public Map<String, String> params;

    public RequestCall build() {
        Uri.Builder uri = Uri.parse(url).buildUpon();
        // Null params sends url as given.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                uri.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        final String fullUrl = uri.build().toString();
        return new RequestCall(new OkHttpRequest(fullUrl, tag, params) {
            @Override
            public Request generateRequest() {
                return new Request.Builder().url(fullUrl).tag(tag).get().build();
            }
        });
    }
}
