/*
 * Recolors the two indicator views of the profile tab bar when rbHome or rbRace becomes checked.
 * It reads blue_light and gray_light from the fragment's resources each time.
 */
package com.beldavio.chuanbang.fragment;

import android.widget.CompoundButton;

import com.beldavio.chuanbang.R;

/**
 * Only the button being checked paints: rbHome makes rightView blue and leftView gray; rbRace does
 * the reverse.
 */
final class ProfileTabCheckListener implements CompoundButton.OnCheckedChangeListener {

	final TabProfileFragment fragment;

	ProfileTabCheckListener(TabProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (!isChecked) {
			return;
		}
		// Any other button id matches neither case and leaves both views unchanged.
		switch (compoundButton.getId()) {
			case R.id.rbHome: {
				// The null checks let this run before the indicator views exist; a missing view is
				// simply skipped.
				if (fragment.rightView != null) {
					fragment.rightView.setBackgroundColor(fragment.getResources().getColor(R.color.blue_light));
				}
				if (fragment.leftView != null) {
					fragment.leftView.setBackgroundColor(fragment.getResources().getColor(R.color.gray_light));
				}
				break;
			}
			case R.id.rbRace: {
				if (fragment.rightView != null) {
					fragment.rightView.setBackgroundColor(fragment.getResources().getColor(R.color.gray_light));
				}
				if (fragment.leftView != null) {
					fragment.leftView.setBackgroundColor(fragment.getResources().getColor(R.color.blue_light));
				}
				break;
			}
		}
	}

}
