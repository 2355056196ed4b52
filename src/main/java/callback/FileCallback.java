/*
 * Streams a response body into destFileName under destFileDir, creating the folder first, and
 * returns that File as the parsed result. After every chunk is written, the fraction done is
 * posted to inProgress on the main thread.
 */
package callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/** Saves the response body as path/fileName, reporting progress (0..1) on the main thread. */
public abstract class FileCallback extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        final long total = response.body().contentLength();
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        byte[] buf = new byte[8192];
        long sum = 0;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                sum += n;
                // OkHttp gives -1 for an unknown length, so progress then stays 0; with total
                // 20000, a first 8192-byte read gives about 0.41.
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                // Each post captures its own progress value.
                main.post(() -> inProgress(progress, total, id));
            }
        }
        return file;
    }
}
