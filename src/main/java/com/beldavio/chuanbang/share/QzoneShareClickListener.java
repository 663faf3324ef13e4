/*
 * Shares the current ShareToFriendUtil content to QZone on tap through a fresh QqLogin. Unlike the
 * QQ, Weibo and WeChat listeners, it does not forward the click to clickListener.
 */
package com.beldavio.chuanbang.share;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

final class QzoneShareClickListener implements View.OnClickListener{
	final ShareToFriendUtil share;
	
	QzoneShareClickListener(ShareToFriendUtil share)
	{
		this.share = share;
	}
	
	@Override
	public final void onClick(View view)
	{
		QqLogin helper = new QqLogin(this.share.activity, new Handler());
		Bundle params = helper.buildQzoneParams(this.share.content, this.share.imageUrl, this.share.targetUrl, this.share.title);
		helper.shareToQzone(params);
	}
}
