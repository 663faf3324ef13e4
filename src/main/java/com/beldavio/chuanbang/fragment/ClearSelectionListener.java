/*
 * Click handler that sets selected to false on every Tally in the shared list, asks the profile
 * fragment to redraw its tag state, and then dismisses the dialog.
 */
package com.beldavio.chuanbang.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.beldavio.chuanbang.models.Tally;

import java.util.Iterator;
import java.util.List;

final class ClearSelectionListener implements View.OnClickListener {

	final TabProfileFragment fragment;

	final List tags;

	final AlertDialog dialog;

	ClearSelectionListener(TabProfileFragment fragment, List tags, AlertDialog dialog) {
		this.fragment = fragment;
		this.tags = tags;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		for (Iterator iterator = this.tags.iterator(); iterator.hasNext(); ) {
			Tally evaluateTag = (Tally) iterator.next();
			evaluateTag.selected = false;
		}
		// The refresh runs after the loop, so the redraw sees every flag already cleared.
		fragment.refreshTagState();
		dialog.dismiss();
	}

}
