package com.beldavio.chuanbang.fragment;

import android.view.View;

/**
 * Animation listener that shows the re-see button and the no-choice views.
 **/
final class ShowOnAnimationListener implements com.a.a.b {
	final TabRequestFragment fragment;
	ShowOnAnimationListener(TabRequestFragment tabRequestFragment) {
		this.fragment = tabRequestFragment;
	}
	@Override
	public void a(com.a.a.a_2 animation) {
		fragment.reSeeButton.setVisibility(View.VISIBLE);
		fragment.noChoiceIcon.setVisibility(View.VISIBLE);
		fragment.noChoiceText.setVisibility(View.VISIBLE);
	}

	@Override
	public void c(com.a.a.a_2 animation) {
	}
	@Override
	public void b(com.a.a.a_2 animation) {
	}
	@Override
	public void d(com.a.a.a_2 animation) {
	}
}
