package builder;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Settings of a form POST (see request.PostFormRequest). */
public class PostFormBuilder {
    public String url;
    public Object tag;
    public Map<String, String> params;
    public List<File> files;
}
