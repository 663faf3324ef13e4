/*
 * Cancel listener for a dialog of the fragment whose onCancel body is empty, so cancelling adds no
 * action beyond the dialog closing.
 */
package com.beldavio.chuanbang.fragment;

import android.content.DialogInterface;

final class GpuDialogCancelListener implements DialogInterface.OnCancelListener {
    final TabGpuFragment fragment;

    GpuDialogCancelListener(TabGpuFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
