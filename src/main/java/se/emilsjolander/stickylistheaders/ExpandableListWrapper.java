/*
 * Holds one ExpandableStickyListHeadersListView reference and implements ExpandableListListener,
 * which requires no methods.
 */
package se.emilsjolander.stickylistheaders;

final class ExpandableListWrapper implements ExpandableListListener {
	
    final ExpandableStickyListHeadersListView listView;
    
    ExpandableListWrapper(final ExpandableStickyListHeadersListView _listView) {
        this.listView = _listView;
    }

}
