package com.beldavio.chuanbang.views;

import android.database.DataSetObserver;

/**
 * Rebuilds the list's views at the next layout when the adapter's data changes, and starts over
 * when it is invalidated.
 */
final class HorizontalListObserver
        extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onChanged() {
        synchronized (this.listView) {
            this.listView.dataChanged = true;
        }
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
