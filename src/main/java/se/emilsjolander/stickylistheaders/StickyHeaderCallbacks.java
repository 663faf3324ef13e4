/*
 * Declares no methods; StickyHeaderClickHandler reads a field of this type from the list view.
 */
package se.emilsjolander.stickylistheaders;

public interface StickyHeaderCallbacks {

}
