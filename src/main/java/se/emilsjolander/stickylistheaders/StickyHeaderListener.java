/*
 * Declares no methods; HeaderClickListener reads a field of this type from its owner.
 */
package se.emilsjolander.stickylistheaders;

interface StickyHeaderListener {

}
