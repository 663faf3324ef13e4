/*
 * Closes the fragment's info dialog when clicked; infoDialog is used directly, so it must exist
 * before the click.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final TabGpuFragment fragment;

    DismissClickListener(TabGpuFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public final void onClick(View v) {
        fragment.infoDialog.dismiss();
    }
}
