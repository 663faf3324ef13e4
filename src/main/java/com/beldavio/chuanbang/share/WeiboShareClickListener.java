/*
 * Shares to Weibo on tap with the cached shareImage. If no image is cached, it first loads
 * imageUrl and leaves the share to WeiboShareImageListener.
 */
package com.beldavio.chuanbang.share;

import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

final class WeiboShareClickListener implements View.OnClickListener{
	final ShareToFriendUtil share;
	
	WeiboShareClickListener(ShareToFriendUtil share)
	{
		this.share = share;
	}
	
	@Override
	public final void onClick(View view)
	{
		if (this.share.shareImage != null)
		{
			WeiboHelper helper = new WeiboHelper(this.share.activity, new Handler());
			helper.setShareContent(share.content, share.title, share.shareImage);
			helper.share();
		} else {
			ImageLoader.getInstance().loadImage(this.share.imageUrl, new WeiboShareImageListener(this));
		}
		
		// The extra listener runs right away, even when the share is still waiting on the image
		// load.
		if (this.share.clickListener != null)
		{
			this.share.clickListener.onClick(view);
		}
	}
}
