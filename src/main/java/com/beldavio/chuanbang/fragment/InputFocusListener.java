/*
 * Keeps the soft keyboard and the fragment's input container in step with the focus of the comment
 * text field.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputFocusListener implements View.OnFocusChangeListener {
    InputFocusListener(TabDesignerCircleFragment tabdesignercirclefragment) {
      fragment = tabdesignercirclefragment;
    }

    public final void onFocusChange(View view, boolean flag) {
        // Gets the input method service from the edit text's own context.
        InputMethodManager inputmethodmanager = (InputMethodManager)fragment.inputEditText.getContext().getSystemService("input_method");
        if (flag) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. toggleSoftInput flips the keyboard
            // state rather than forcing it on.
            inputmethodmanager.toggleSoftInput(0, 2);
            TabDesignerCircleFragment.toggleInput(fragment, fragment.inputContainer, true);
        } else {
            // Hiding needs the window token of the field that lost focus.
            inputmethodmanager.hideSoftInputFromWindow(fragment.inputEditText.getWindowToken(), 0);
            TabDesignerCircleFragment.toggleInput(fragment, fragment.inputContainer, false);
        }
    }

    final TabDesignerCircleFragment fragment;
}
