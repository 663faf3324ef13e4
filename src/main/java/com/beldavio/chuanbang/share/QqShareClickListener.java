/*
 * Shares the current ShareToFriendUtil content to QQ on tap, using a fresh QqLogin bound to a
 * Handler on the tapping thread. It then forwards the click to the optional clickListener.
 */
package com.beldavio.chuanbang.share;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

final class QqShareClickListener implements View.OnClickListener{
	final ShareToFriendUtil share;
	
	QqShareClickListener(ShareToFriendUtil share)
	{
		this.share = share;
	}
	
	@Override
	public final void onClick(View view)
	{
		QqLogin helper = new QqLogin(this.share.activity, new Handler());
		Bundle params = helper.buildShareParams(this.share.content, this.share.imageUrl, this.share.targetUrl, this.share.title);
		helper.shareToQq(params);
		
		if (this.share.clickListener != null)
		{
			this.share.clickListener.onClick(view);
		}
	}
}
