/*
 * Cancel listener for a progress dialog of the fragment; onCancel does nothing, so a cancel just
 * closes the dialog with no follow-up.
 */
package com.beldavio.chuanbang.fragment;

import android.content.DialogInterface;

final class GpuProgressCancelListener implements DialogInterface.OnCancelListener {
    final TabGpuFragment fragment;

    GpuProgressCancelListener(TabGpuFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
