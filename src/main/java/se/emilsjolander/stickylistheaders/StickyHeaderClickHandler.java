/*
 * On click, reads listView.p and listView.b and the values of listView.d and listView.c. d and c
 * must be non-null at that point, because calling intValue or longValue on null throws.
 */
package se.emilsjolander.stickylistheaders;

import android.view.View;

final class StickyHeaderClickHandler implements View.OnClickListener {

	final StickyListHeadersListView listView;
    
    StickyHeaderClickHandler(final StickyListHeadersListView _listview) {
        this.listView = _listview;
    }

    public final void onClick(final View view) {
        StickyHeaderCallbacks headerCallback = listView.p;
        StickyListHeadersListView list = listView;
        View header = listView.b;
        listView.d.intValue();
        listView.c.longValue();
    }
}
