/*
 * Draw callback for a StickyListHeadersListView, implementing u. Below API level 8 it first calls
 * access$1700, as ScrollHandler does on scroll. Then, when listView.b is set, it draws it through
 * access$1800 inside a clip from listView.m down if listView.i is true, or through access$2000
 * otherwise.
 */
package se.emilsjolander.stickylistheaders;

import android.graphics.Canvas;

final class StickyHeaderDrawer implements u {

	final StickyListHeadersListView listView;
	
    StickyHeaderDrawer(StickyListHeadersListView _listview, byte byte0) {
        this(_listview);
    }

    private StickyHeaderDrawer(StickyListHeadersListView _listview) {
        listView = _listview;
    }

    public final void a(Canvas canvas) {
        if (android.os.Build.VERSION.SDK_INT < 8)
            StickyListHeadersListView.access$1700(listView, ((StickyListHeadersListView) (listView)).a.a());
        if (listView.b != null)
            if (listView.i) {
                // save and restore bracket the clip, so it does not limit drawing done after this
                // call.
                canvas.save();
                canvas.clipRect(0, listView.m, listView.getRight(), listView.getBottom());
                StickyListHeadersListView.access$1800(listView, canvas, listView.b);
                canvas.restore();
            } else {
                StickyListHeadersListView.access$2000(listView, canvas, listView.b);
            }
    }
}
