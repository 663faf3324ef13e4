/*
 * Scroll listener for a StickyListHeadersListView. It passes both callbacks on to listView.f when
 * that field is set. After each onScroll it also calls StickyListHeadersListView.access$1700 with
 * listView.a.a(), whether or not a listener received the event. The byte-taking constructor only
 * delegates to the private one.
 */
package se.emilsjolander.stickylistheaders;

import android.widget.AbsListView;

final class ScrollHandler implements AbsListView.OnScrollListener {
    
	final StickyListHeadersListView listView;
	
    private ScrollHandler(final StickyListHeadersListView listView) {
        this.listView = listView;
    }

    public final void onScroll(AbsListView view, int _firstVisibleItem, int _visibleItemCount, int _totalItemCount) {
        if (listView.f != null)
            listView.f.onScroll(view, _firstVisibleItem, _visibleItemCount, _totalItemCount);
        StickyListHeadersListView.access$1700(listView, ((StickyListHeadersListView) (listView)).a.a());
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.f != null)
            listView.f.onScrollStateChanged(view, scrollState);
    }

    ScrollHandler(StickyListHeadersListView listview, byte byte0) {
        this(listview);
    }
}
