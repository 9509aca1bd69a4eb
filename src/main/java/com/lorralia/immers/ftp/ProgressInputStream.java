package com.lorralia.immers.ftp;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read by the FTP upload and reports the running total to the listener.
 */
public class ProgressInputStream extends FilterInputStream {

    // The in-progress step, apart from Constant.FTP_UPLOADSUCESS (1) and FTP_UPLOADFAIL (2).
    private static final int FTP_UPLOADING = 0;

    private final UploadProgressListener listener;
    private final File file;
    private long uploaded;

    public ProgressInputStream(InputStream in, UploadProgressListener listener, File file) {
        super(in);
        this.listener = listener;
        this.file = file;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) report(1);
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n > 0) report(n);
        return n;
    }

    private void report(int n) {
        uploaded += n;
        listener.OnUploadProgress(FTP_UPLOADING, uploaded, file);
    }
}
