package com.beldavio.chuanbang.views;

/**
 * Shows the page the pager moved to, then lets the automatic play go on from there.
 */
final class KenBurnsPageRunnable
        implements Runnable {
    final KenBurnsNewView view;

    KenBurnsPageRunnable(KenBurnsNewView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        KenBurnsNewView.showCurrentPage(this.view);
        this.view.handler.postDelayed(this.view.autoPlayRunnable, this.view.moveDuration - this.view.fadeDuration);
    }
}
