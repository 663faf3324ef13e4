/*
 * When run, sets the fab view of a HomeSelectedFrangment to VISIBLE; it holds no other state, so
 * running it again has the same effect.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

/**
 * Shows the fragment's floating button.
 **/
final class ShowViewRunnable3 implements Runnable {
    final HomeSelectedFrangment fragment;
    ShowViewRunnable3(HomeSelectedFrangment homeSelectedFrangment) {
        this.fragment = homeSelectedFrangment;
    }
    @Override
    public void run() {
        fragment.fab.setVisibility(View.VISIBLE);
    }
}
