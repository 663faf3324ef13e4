/*
 * Tells every observer registered on ChatProvider.contentUri that the chat data changed, using the
 * provider's context; passing null as the observer means no observer is skipped.
 */
package com.beldavio.chuanbang.muc;

import android.content.ContentResolver;
import android.util.Log;

final class NotifyChangeRunnable implements Runnable
{
	final ChatProvider provider;

	NotifyChangeRunnable(ChatProvider paramDefaultMucProvider)
	{
		this.provider = paramDefaultMucProvider;
	}

	@Override
	public final void run()
	{
		Log.d(ChatProvider.TAG, "notifying change");
		ContentResolver localContentResolver = this.provider.getContext().getContentResolver();
		localContentResolver.notifyChange(ChatProvider.contentUri, null);
	}
}
