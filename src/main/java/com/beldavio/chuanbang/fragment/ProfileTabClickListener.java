/*
 * Click handler for the profile tab bar. It sets fragment.loadMode (0 for rbHome, 1 for rbRace),
 * puts that tab's adapter into the shared list view if the adapter exists, and shows the no-data
 * view when that adapter is missing or empty.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.R;

final class ProfileTabClickListener implements View.OnClickListener {

	final TabProfileFragment fragment;

	ProfileTabClickListener(TabProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.rbHome: {
				fragment.loadMode = 0;
				// When the adapter is null, the list keeps whatever adapter it had before; only
				// the no-data view marks the tab as empty.
				if (fragment.adapter != null) {
					fragment.listView.setAdapter(fragment.adapter);
				}
				if (fragment.adapter == null || fragment.adapter.getCount() <= 0) {
					fragment.setNoDataVisible(true);
				} else {
					fragment.setNoDataVisible(false);
				}
				break;
			}
			case R.id.rbRace: {
				fragment.loadMode = 1;
				if (fragment.designerLoader != null) {
					fragment.listView.setAdapter(fragment.designerLoader);
				}
				if (fragment.designerLoader == null || fragment.designerLoader.toList().isEmpty()) {
					fragment.setNoDataVisible(true);
				} else {
					fragment.setNoDataVisible(false);
				}
				break;
			}
		}
	}

}
