/*
 * A Runnable that hands its file to the callback's OooO00o method when run, with no listener check
 * in this class.
 */
package com.xuexiang.xupdate.service;

import java.io.File;

public final class OooO0OO_2 implements Runnable {

    public final DownloadService.OooO0O0 OooO0OO;
    public final File OooO0O0;

    public OooO0OO_2(DownloadService.OooO0O0 callback, File file) {
        this.OooO0OO = callback;
        this.OooO0O0 = file;
    }

    @Override
    public final void run() {
        OooO0OO.OooO00o(OooO0O0);
    }
}
