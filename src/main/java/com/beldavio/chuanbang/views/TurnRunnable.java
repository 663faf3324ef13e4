package com.beldavio.chuanbang.views;

/**
 * Shows the next ticker item, then comes back after switchDuration.
 */
final class TurnRunnable
        implements Runnable {
    final LiuTurnView view;

    TurnRunnable(LiuTurnView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        LiuTurnView.showNext(this.view);
        this.view.handler.postDelayed(this, this.view.switchDuration);
    }
}
