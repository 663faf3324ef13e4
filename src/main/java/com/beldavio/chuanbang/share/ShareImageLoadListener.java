/*
 * Stores a finished image load as the ShareToFriendUtil's shareImage, which the Weibo and WeChat
 * share listeners read when sharing.
 */
package com.beldavio.chuanbang.share;

import android.graphics.Bitmap;
import android.view.View;

public final class ShareImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
	final ShareToFriendUtil share;
	
	public ShareImageLoadListener(ShareToFriendUtil share)
	{
		super();
		this.share = share;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		share.shareImage = loadedImage;
	}
}
