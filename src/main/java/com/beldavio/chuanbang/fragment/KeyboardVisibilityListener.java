/*
 * Hides the fragment's info button while the soft keyboard takes up screen space and shows it
 * again when the keyboard closes, by watching the global layout passes of one view.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private int lastHeightDiff;
    final TabGpuFragment fragment;
    final View rootView;

    KeyboardVisibilityListener(TabGpuFragment fragment2, View view) {
        fragment = fragment2;
        rootView = view;
        lastHeightDiff = 0;
    }

    @Override
    public final void onGlobalLayout() {
        // Root height minus this view's height: for example, 1920 − 1200 = 720 counts as open,
        // while 0 brings the button back.
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        // Passes with an unchanged difference are ignored, so visibility is only touched on a
        // change.
        if (lastHeightDiff != heightDiff) {
            lastHeightDiff = heightDiff;
            // a large difference means the soft keyboard is shown
            if (heightDiff > 100) {
                if (fragment.infoButton != null) {
                    fragment.infoButton.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            if (fragment.infoButton != null) {
                fragment.infoButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
