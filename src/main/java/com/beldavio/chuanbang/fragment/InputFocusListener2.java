/*
 * Keeps the soft keyboard and the comment input bar in step with inputEdit's focus. Gaining focus
 * toggles the keyboard and shows the bar, and losing focus hides both.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputFocusListener2 implements View.OnFocusChangeListener {

    final TabHomeNewFragment fragment;

    InputFocusListener2(TabHomeNewFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
	Context context = fragment.inputEdit.getContext();
	InputMethodManager manager = (InputMethodManager) context
		.getSystemService(Context.INPUT_METHOD_SERVICE);
	if (hasFocus) {
	    // toggleSoftInput flips the keyboard's current state rather than forcing it open;
	    // HIDE_NOT_ALWAYS is passed as the hide flag.
	    manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	    // 显示评论输入框。
	    TabHomeNewFragment.toggleCommentInput(fragment, fragment.inputContainer, true);
	} else {
	    // inputEdit's window token identifies the window whose keyboard is closed.
	    manager.hideSoftInputFromWindow(fragment.inputEdit.getWindowToken(),
		    0);
	    // 隐藏评论输入框。
	    TabHomeNewFragment.toggleCommentInput(fragment, fragment.inputContainer, false);
	}
    }
}
