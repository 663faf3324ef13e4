/*
 * Shares the page link to WeChat on tap like WeixinCircleShareClickListener, differing only in
 * passing 1 as the final argument.
 */
package com.beldavio.chuanbang.share;

import android.view.View;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.utils.AppUtils;

final class WeixinShareClickListener implements View.OnClickListener{
	final ShareToFriendUtil share;
	
	WeixinShareClickListener(ShareToFriendUtil share)
	{
		this.share = share;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Failures in optimizeMemory are swallowed so they never block the share.
		try
		{
			AppUtils.optimizeMemory(share.context, AppConfig.clientPackageName);
		} catch (Exception e)
		{
		}

		// shareImage may still be null if no image has loaded; it is passed on as it is.
		WeChatHelper.shareWebpage(share.context, this.share.targetUrl, this.share.content, this.share.title, this.share.shareImage, 1);
		
		if (share.clickListener != null)
		{
			share.clickListener.onClick(view);
		}
	}
}
