/*
 * A Runnable that calls onStart on the listener held by a DownloadService.OooO0O0, doing nothing
 * when that listener is null.
 */
package com.xuexiang.xupdate.service;

import download.ImageReaderListener;

public final class OooO00o_2 implements Runnable {

    public final DownloadService.OooO0O0 OooO0O0;

    public OooO00o_2(DownloadService.OooO0O0 callback) {
        this.OooO0O0 = callback;
    }

    @Override
    public final void run() {
        // The listener is read when run executes, not when the object is built.
        ImageReaderListener listener = OooO0O0.OooO0O0;
        if (listener != null) {
            listener.onStart();
        }
    }
}
