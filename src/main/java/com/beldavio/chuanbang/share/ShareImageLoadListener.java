package com.beldavio.chuanbang.share;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Keeps the loaded bitmap in shareImage, so later Weibo clicks share at once.
 */
public final class ShareImageLoadListener extends com.b.a.b.f.c
{
	final ShareToFriendUtil share;
	
	public ShareImageLoadListener(ShareToFriendUtil share)
	{
		super();
		this.share = share;
	}
	
	@Override
	public final void a(View view, Bitmap loadedImage)
	{
		share.shareImage = loadedImage;
	}
}
