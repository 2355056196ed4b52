// Stand-in for Tiny's com.zxy.tiny.common.FileResult (Tiny is not served): the outcome of one file compression.
package com.zxy.tiny.common;

public class FileResult {
    public boolean success;
    public String outfile;
    public Throwable throwable;

    @Override
    public String toString() {
        return "FileResult{success=" + success + ", outfile=" + outfile + ", throwable=" + throwable + '}';
    }
}
