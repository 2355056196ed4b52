package builder;

import java.util.Map;

import okhttp3.MediaType;

/** Settings of a string-body POST (see request.PostStringRequest). */
public class PostStringBuilder {
    public String url;
    public Object tag;
    public Map<String, String> params;
    public String content;
    public MediaType mediaType;
}
