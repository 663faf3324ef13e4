/*
 * Exposes Checkable state on a StickyHeaderContainer by passing every call to its content view, so
 * content must already be set and must implement Checkable, or the calls throw.
 */
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.widget.Checkable;

final class CheckableHeader extends StickyHeaderContainer implements Checkable {
	 public CheckableHeader(final Context context) {
		super(context);
	}
	 
	 public final boolean isChecked() {
        return ((Checkable)this.content).isChecked();
    }
	 
    public final void setChecked(boolean _checked) {
        ((Checkable)content).setChecked(_checked);
    }
    
    /**
     * The flip is done by reading and then writing through the content view, so that view decides
     * the final state.
     */
    public final void toggle() {
        this.setChecked(!this.isChecked());
    }
}
