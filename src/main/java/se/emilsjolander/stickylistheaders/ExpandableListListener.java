/*
 * Declares no methods; ExpandableListWrapper implements it while holding a list view.
 */
package se.emilsjolander.stickylistheaders;

public interface ExpandableListListener {
	
}
