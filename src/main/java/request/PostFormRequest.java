/*
 * Builds an OkHttp POST from the inherited url, tag and params. With no files it is a URL-encoded
 * form. With files every param becomes a text part and each file follows as a binary part of one
 * multipart form.
 */
package request;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** POST of form fields, as multipart when files are attached (each as part "file"). */
public class PostFormRequest extends OkHttpRequest {
    public final List<File> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, List<File> files) {
        super(url, tag, params);
        this.files = files;
    }

    @Override
    public Request generateRequest() {
        RequestBody body;
        // A null list and an empty list both fall back to the plain form, so passing no files
        // never yields a multipart body.
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            // Null params give an empty form body rather than an error; the same holds for the
            // multipart branch below.
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    multipart.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            for (File file : files) {
                // Each file part is typed application/octet-stream whatever its content, and
                // carries the file's own name as its filename.
                multipart.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).tag(tag).post(body).build();
    }
}
