/*
 * Shares the page link to WeChat on tap with the cached shareImage, passing 0 as the last
 * argument, then forwards the click to clickListener.
 */
package com.beldavio.chuanbang.share;

import android.view.View;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.utils.AppUtils;

final class WeixinCircleShareClickListener implements View.OnClickListener
{
	final ShareToFriendUtil share;

	WeixinCircleShareClickListener(ShareToFriendUtil share)
	{
		this.share = share;
	}

	@Override
	public final void onClick(View view)
	{
		// Any exception from optimizeMemory is ignored so the share still goes ahead.
		try {
			AppUtils.optimizeMemory(share.context,AppConfig.clientPackageName);
		} catch (Exception e) {
			
		}

		WeChatHelper.shareWebpage(share.context,
				share.targetUrl, share.content, share.title, share.shareImage, 0);
		if (share.clickListener != null) {
			share.clickListener.onClick(view);
		}
	}
}
