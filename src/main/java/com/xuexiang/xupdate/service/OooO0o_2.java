/*
 * A Runnable that passes its stored Throwable to the callback listener's onError when run,
 * skipping a null listener.
 */
package com.xuexiang.xupdate.service;

import download.ImageReaderListener;

public final class OooO0o_2 implements Runnable {

    public final DownloadService.OooO0O0 OooO0OO;
    public final Throwable OooO0O0;

    public OooO0o_2(DownloadService.OooO0O0 callback, Throwable error) {
        this.OooO0OO = callback;
        this.OooO0O0 = error;
    }

    @Override
    public final void run() {
        // The listener is read at run time, so one cleared before run is skipped.
        ImageReaderListener listener = OooO0OO.OooO0O0;
        if (listener != null) {
            listener.onError(OooO0O0);
        }
    }
}
