// Stand-in for Tiny's com.zxy.tiny.callback.FileBatchCallback (Tiny is not served): called on the main thread
// when a batch is done, with the output paths in the order of the sources.
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile, Throwable t);
}
