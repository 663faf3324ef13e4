/*
 * Passes each touch event to the wrapped listener with the list view in place of the touched view,
 * so that listener always sees the StickyListHeadersListView as the source. It returns the wrapped
 * listener's result unchanged.
 */
package se.emilsjolander.stickylistheaders;

import android.view.MotionEvent;
import android.view.View;

final class TouchListenerWrapper implements View.OnTouchListener {

    final View.OnTouchListener listener;
    final StickyListHeadersListView listView;
    
    TouchListenerWrapper(final StickyListHeadersListView _listview, final View.OnTouchListener _listener) {
        this.listView = _listview;
        this.listener = _listener;
    }

    public final boolean onTouch(final View view, final MotionEvent event) {
        return listener.onTouch(listView, event);
    }
}
