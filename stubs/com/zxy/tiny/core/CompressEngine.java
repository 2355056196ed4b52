// Stand-in for Tiny's com.zxy.tiny.core.CompressEngine (Tiny is not served): holds the source and chooses the
// kind of compression.
package com.zxy.tiny.core;

public class CompressEngine {
    final Object source;

    public CompressEngine(Object source) {
        this.source = source;
    }

    public FileCompressEngine asFile() {
        return new FileCompressEngine(source);
    }

    public FileBatchCompressEngine batchAsFile() {
        return new FileBatchCompressEngine(source);
    }
}
