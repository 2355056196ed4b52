/*
 * A Runnable that carries a progress value and a total and passes both to the callback's listener
 * through onProgress, skipping a null listener.
 */
package com.xuexiang.xupdate.service;

import download.ImageReaderListener;

public final class OooO0O0 implements Runnable {

    public final DownloadService.OooO0O0 OooO0Oo;
    public final float OooO0O0;
    public final long OooO0OO;

    public OooO0O0(DownloadService.OooO0O0 callback, float progress, long total) {
        this.OooO0Oo = callback;
        this.OooO0O0 = progress;
        this.OooO0OO = total;
    }

    @Override
    public final void run() {
        // The listener is read at run time, so one cleared before run is not called.
        ImageReaderListener listener = OooO0Oo.OooO0O0;
        if (listener != null) {
            listener.onProgress(OooO0O0, OooO0OO);
        }
    }
}
