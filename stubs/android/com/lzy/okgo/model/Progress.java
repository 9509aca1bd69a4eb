// Stand-in for OkGo's Progress (OkGo is served by no registry here): bytes moved so far.
package com.lzy.okgo.model;

public class Progress {
    /** From 0 to 1; 0 while the total is unknown (-1). */
    public float fraction;
    public long currentSize;
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
