/*
 * Click listener bound to one position when it is built; when owner.f is set, a click calls
 * owner.a.a with that position, and otherwise the click does nothing.
 */
package se.emilsjolander.stickylistheaders;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
    final int position;
    final a_2 owner;
    
    HeaderClickListener(final a_2 owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    public final void onClick(final View v) {
        if (owner.f != null) {
        	owner.a.a(position);
        	StickyHeaderListener _tmp = owner.f;
        }
    }
}
