package com.beldavio.chuanbang.views;

/**
 * Shows the next image, then comes back when the new image's motion is about to end, so the
 * cross-fade starts while it still moves.
 */
final class KenBurnsPlayRunnable
        implements Runnable {
    final KenBurnsNewView view;

    KenBurnsPlayRunnable(KenBurnsNewView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        KenBurnsNewView.playNext(this.view);
        this.view.handler.postDelayed(this, this.view.moveDuration - this.view.fadeDuration);
    }
}
