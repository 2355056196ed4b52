// Stand-in for Tiny's com.zxy.tiny.core.FileBatchCompressEngine (Tiny is not served): compresses several files
// on a worker thread and calls back on the main thread, as the library does.
package com.zxy.tiny.core;

import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.common.FileResult;

import java.io.File;

public class FileBatchCompressEngine extends CompressEngine {
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    FileBatchCompressEngine(Object source) {
        super(source);
    }

    public FileBatchCompressEngine withOptions(Tiny.FileCompressOptions options) {
        this.options = options;
        return this;
    }

    public void batchCompress(final FileBatchCallback callback) {
        final String[] paths = (String[]) source;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] outfiles = new String[paths.length];
                boolean success = true;
                Throwable error = null;
                for (int i = 0; i < paths.length; i++) {
                    FileResult result = FileCompressEngine.compress(new File(paths[i]), options);
                    outfiles[i] = result.outfile;
                    if (!result.success) {
                        success = false;
                        error = result.throwable;
                    }
                }
                final boolean ok = success;
                final Throwable t = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(ok, outfiles, t);
                    }
                });
            }
        }, "tiny-batch").start();
    }
}
