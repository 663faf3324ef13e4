/*
 * Finishes a Weibo share once its image has loaded. The bitmap is cached on the ShareToFriendUtil,
 * so the next tap shares at once, and then a new WeiboHelper shares it. Only successful loads
 * trigger a share.
 */
package com.beldavio.chuanbang.share;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

final class WeiboShareImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener{
	final WeiboShareClickListener parent;
	
	WeiboShareImageListener(WeiboShareClickListener parent)
	{
		super();
		this.parent = parent;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		this.parent.share.shareImage = loadedImage;
		WeiboHelper helper = new WeiboHelper(this.parent.share.activity, new Handler());
		helper.setShareContent(parent.share.content, parent.share.title, parent.share.shareImage);
		helper.share();
	}
}
