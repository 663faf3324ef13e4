/*
 * Click handler that joins the sequence values of the selected tags into a comma-separated string
 * and clears each selection. If anything was selected, it starts an EvaluateTask for the suit
 * through TaskExecutor. It then refreshes the fragment's tag view and dismisses the dialog.
 */
package com.beldavio.chuanbang.fragment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.Tally;
import com.beldavio.chuanbang.task.TaskExecutor;

import java.util.List;

final class ConfirmSelectionListener implements View.OnClickListener {

	final TabProfileFragment fragment;

	final List tags;

	final Suit2 suit;

	final AlertDialog dialog;

	ConfirmSelectionListener(TabProfileFragment fragment, List tags, Suit2 suit, AlertDialog dialog) {
		this.fragment = fragment;
		this.tags = tags;
		this.suit = suit;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		String tagString = "";
		int size = tags.size();
		for (int i = 0; i < size; i++) {
			Tally evaluateTag = (Tally) tags.get(i);
			if (evaluateTag.selected) {
				evaluateTag.selected = false;
				tagString += evaluateTag.sequence;
				// The separator depends only on the index: a selected tag in the last position
				// gets no comma, and every other selected tag gets one.
				if (i < size - 1) {
					tagString += ",";
				}
			}
		}
		// With nothing selected no task starts, but the refresh and dismiss below still run.
		if (!TextUtils.isEmpty(tagString)) {
			fragment.dataLoader = new EvaluateTask(fragment, suit.suitId, tagString);
			TaskExecutor.executeTask(fragment.dataLoader);
		}
		fragment.refreshTagState();
		dialog.dismiss();
	}

}
