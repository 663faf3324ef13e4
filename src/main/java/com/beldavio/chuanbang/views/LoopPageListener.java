package com.beldavio.chuanbang.views;

import android.view.View;

/**
 * Supplies LoopViewPager's pages and hears which real page is shown. Both take real positions,
 * 0 to pageCount - 1.
 */
public interface LoopPageListener {
    View createPageView(int position);

    void onPageChanged(int position);
}
