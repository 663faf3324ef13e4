/*
 * ProgressOutputStream calls it with the total number of bytes written so far, not with each
 * write's size.
 */
package com.beldavio.chuanbang.network;

/**
 * 进度监听器
 * 
 */
public interface ProgressListener {

    void onProgress(long progress);

}
