/*
 * ProgressListener whose onProgress ignores every value; it only keeps the ApiClient it was given.
 */
package com.beldavio.chuanbang.network;

/**
 * 空的进度监听器
 * 
 * 
 */
final class NoOpProgressListener implements ProgressListener {

    final ApiClient owner;

    NoOpProgressListener(final ApiClient owner) {
        this.owner = owner;
    }

    public final void onProgress(long progress) {

    }

}
