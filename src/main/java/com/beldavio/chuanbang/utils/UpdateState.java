/*
 * Holds two public update flags and a DownloadDialog reference, with no logic.
 */
package com.beldavio.chuanbang.utils;

import com.beldavio.chuanbang.dialog.DownloadDialog;

public final class UpdateState {
    public boolean loaded;
    public boolean enabled;
    public DownloadDialog dialog;
}
