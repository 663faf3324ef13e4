package com.beldavio.chuanbang.network;

import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 支持显示上传进度的请求实体
 * 
 */
public final class ProgressEntity extends org.a.b.a.a.h {

    private final ProgressListener listener;

    /**
     * listener must not be null, because the wrapping stream calls it on every write.
     */
    public ProgressEntity(org.a.b.a.a.e mpe, String method,
            Charset charset, ProgressListener listener) {
        super(mpe, method, charset);
        this.listener = listener;
    }

    @Override
    public final void writeTo(final OutputStream outStream) {
        // Everything the superclass writes passes through the counting stream. Progress therefore
        // covers the whole body.
        super.writeTo(new ProgressOutputStream(outStream, listener));
    }
}
