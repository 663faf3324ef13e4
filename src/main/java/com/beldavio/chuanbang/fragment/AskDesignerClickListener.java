/*
 * Handles a tap on the ask-designer control of a profile. Depending on the fragment's friend flag,
 * it either starts an AskDesignerTask for the shown user or opens the chat with the fragment's
 * account.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class AskDesignerClickListener implements View.OnClickListener {

	final UserInfo profile;

	final TabProfileFragment fragment;

	AskDesignerClickListener(final TabProfileFragment fragment,
			final UserInfo profile) {
		this.fragment = fragment;
		this.profile = profile;
	}

	public final void onClick(final View view) {
		// Friend flag "0" sends an ask request first. Any other value opens the chat with the
		// account straight away.
		if ("0".equals(this.fragment.friendFlag)) {
			// The fragment's uploadTask slot is a guard, so repeated taps start at most one
			// request. AskDesignerTask clears the slot when it finishes or is cancelled.
			if (this.fragment.uploadTask == null) {
				this.fragment.uploadTask = new AskDesignerTask(this.fragment,
						this.profile.uid, this.fragment.account.uid);
				TaskExecutor.executeTask(this.fragment.uploadTask);
			}
		} else {
			IntentNavigator.openChatAction(this.fragment.getHostActivity(), this.fragment.account);
		}
	}

}
