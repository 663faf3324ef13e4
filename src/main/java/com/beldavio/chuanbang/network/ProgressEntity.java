/*
 * Multipart request entity that reports upload progress. writeTo wraps the target stream in a
 * ProgressOutputStream, so every byte of the multipart body passes through the wrapper and the
 * listener receives running totals.
 */
package com.beldavio.chuanbang.network;

import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 支持显示上传进度的请求实体
 * 
 */
public final class ProgressEntity extends org.apache.http.entity.mime.MultipartEntity {

    private final ProgressListener listener;

    public ProgressEntity(org.apache.http.entity.mime.HttpMultipartMode mpe, String method,
            Charset charset, ProgressListener listener) {
        super(mpe, method, charset);
        this.listener = listener;
    }

    @Override
    public final void writeTo(final OutputStream outStream) throws java.io.IOException {
        // Each call makes a new wrapper, so a second write starts counting from zero again.
        super.writeTo(new ProgressOutputStream(outStream, listener));
    }
}
