/*
 * Sends a multipart/form-data upload made of plain form fields and one file part whose bytes come
 * from an UploadSource. prepare must run before the length, media-type or write methods are
 * called, because each of them reads requestBody, which only prepare assigns. contentMd5 puts its
 * result into the headers map, so calling it before prepare adds that digest as a form field.
 * Progress flows from the listener set here into the source's CountingSink, which
 * getBytesTransferred reads back.
 */
package app.net.request.client;

import app.net.request.progress.ProgressListener;
import app.net.request.progress.ProgressReporter;

import OooO0oo.o000O000;
import OooO0oo.o000O0o;
import OooO0oo.o000OO0O;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class MultipartUploadRequest extends o000OO0O implements Md5Provider, ProgressReporter, Preparable {

    public o000O0o requestBody;

    public String partName;
    public String fileName;

    public UploadSource source;
    public Map<String, String> headers = new LinkedHashMap<>();

    @Override
    public String contentMd5() throws IOException {
        // Without a source there is nothing to hash, so null is returned and no Content-MD5 entry
        // is added.
        if(source!=null) {
            String md5=source.contentMd5();
            headers.put("Content-MD5", md5);
            return  md5;
        }
        return null;
    }

    @Override
    public long OooO0OO() throws IOException {
        // Delegates to the body built by prepare; requestBody is null before that call.
        return requestBody.OooO0OO();
    }

    @Override
    public <T> void attachTag(RequestTag<T> tag) throws IOException {

    }

    @Override
    public o000O000 OooO0Oo() {
        return requestBody.OooO0O0;
    }

    @Override
    public void OooO0oO(OooO.OooOO0_2 sink) throws IOException {

        try {
            requestBody.OooO(sink, false);
        } finally {
            // The finally block hands the source's counting sink to OooO0o even when the write
            // throws; when no write has created a sink, the field is null and the call is skipped.
            CountingSink speedListener = source.countingSink;
            if (speedListener != null) {
                OooO0oo.o0OoO0o.OooO0OO_2.OooO0o(speedListener);
            }
        }
    }

    @Override
    public long getBytesTransferred() {
        // Reads 0 until StreamingBody's write has created a counting sink, then reports that
        // sink's running count.
        return source != null && source.countingSink != null
                ? source.countingSink.bytesTransferred
                : 0;
    }

    @Override
    public void prepare() {
        o000O0o.OooO00o builder = new o000O0o.OooO00o();
        builder.OooO0Oo(o000O000.OooO0OO("multipart/form-data"));

        // every map entry is sent as a plain form field
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Each entry becomes a part with the key as its name, no file name, and the value as
            // its content.
            builder.OooO0O0(o000O0o.OooO0O0_2.OooO0O0(
                    entry.getKey(),
                    null,
                    o000OO0O.OooO0o0(null, entry.getValue())
            ));
        }

        // The file part is added last, after all the form fields, and uses partName and fileName
        // as they were set before prepare.
        builder.OooO00o(
                partName,
                fileName,
                source
        );

        this.requestBody = builder.OooO0OO();
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        if (source != null) {
            // The listener is only stored here; StreamingBody passes it into a new CountingSink at
            // write time, so it must be set before the body is written.
            source.progressListener = listener;
        }
    }

    /**
     * Copies the opened input stream into the sink while counting the written bytes.
     */
    public static class StreamingBody extends UploadSource {


        /**
         * A null stream from openStream writes nothing and leaves countingSink unchanged.
         */
        @Override
        public void OooO0oO(OooO.OooOO0_2 sink) throws IOException {
            InputStream in = null;
            OooO.o00Oo0 source = null;
            try {
                in = openStream();
                if (in != null) {
                    OooO.o0ooOOo ioSource = OooO.Oooo000.OooO0o(in);
                    source = new OooO.o00Oo0(ioSource);
                    long length = OooO0OO();
                    // A fresh counting sink is made for each write and stored on the source, so
                    // the outer request can read its byte count and act on it after the write.
                    CountingSink sp = new CountingSink(sink, length, progressListener);
                    this.countingSink = sp;
                    OooO.o00O0O bufferedSink = new OooO.o00O0O(sp);
                    // A positive length copies exactly that many bytes; zero or a negative value
                    // copies the whole stream until it ends.
                    if (length > 0L) {
                        bufferedSink.OooO0oO(source, length);
                    } else {
                        bufferedSink.OooOo0o(source);
                    }
                    bufferedSink.flush();
                }
            } finally {
                // The stream and its wrapper are both passed to OooO0o in the finally block, so
                // this happens even when the copy fails.
                if (in != null) {
                    OooO0oo.o0OoO0o.OooO0OO_2.OooO0o(in);
                }
                if (source != null) {
                    OooO0oo.o0OoO0o.OooO0OO_2.OooO0o(source);
                }
            }
        }
    }
}
