/*
 * Builds an OkHttp POST whose entire body is content under mediaType, sent to the inherited url
 * with the inherited tag.
 */
package request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** POST of one string body (e.g. JSON) of the given media type. */
public class PostStringRequest extends OkHttpRequest {
    public final String content;
    public final MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> params, String content, MediaType mediaType) {
        super(url, tag, params);
        this.content = content;
        this.mediaType = mediaType;
    }

    @Override
    public Request generateRequest() {
        // The body is created anew on each call, so generateRequest can be called more than once.
        return new Request.Builder().url(url).tag(tag).post(RequestBody.create(mediaType, content)).build();
    }
}
