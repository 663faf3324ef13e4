/*
 * Output filter that passes each write to the wrapped stream and then calls the listener with the
 * total byte count so far.
 */
package com.beldavio.chuanbang.network;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 支持显示上传进度的输出流
 * 
 * 
 */
public final class ProgressOutputStream extends FilterOutputStream {

    private final ProgressListener listener;

    /**
     * Running total since construction, kept as a long so large bodies don't overflow it.
     */
    private long bytesWritten;

    public ProgressOutputStream(final OutputStream outStream, final ProgressListener listener) {
        super(outStream);
        this.listener = listener;
        bytesWritten = 0;
    }

    @Override
    public final void write(int oneByte) throws IOException {
        // The write happens before counting, so a write that throws is not counted or reported.
        out.write(oneByte);

        bytesWritten += 1;
        listener.onProgress(bytesWritten);
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        out.write(buffer, offset, count);

        bytesWritten += count;
        listener.onProgress(bytesWritten);
    }
}
