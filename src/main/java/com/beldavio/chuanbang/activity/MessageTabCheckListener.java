/*
 * Turns a tab selection into a pager move: rbHome shows page 0 and rbRace shows page 1. Any other
 * checked id leaves the pager as it is.
 */
package com.beldavio.chuanbang.activity;

import android.widget.RadioGroup;

import com.beldavio.chuanbang.R;

final class MessageTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MessageActivity activity;

	MessageTabCheckListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rbHome) {
			activity.pager.setCurrentItem(0);
		} else if (checkedId == R.id.rbRace) {
			activity.pager.setCurrentItem(1);
		}
	}
}
