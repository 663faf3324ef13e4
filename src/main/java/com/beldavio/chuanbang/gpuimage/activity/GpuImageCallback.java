package com.beldavio.chuanbang.gpuimage.activity;

/**
 * Handed to MyScrollView.setCallback by the screens that host one; it asks nothing of them.
 */
public interface GpuImageCallback {
}
