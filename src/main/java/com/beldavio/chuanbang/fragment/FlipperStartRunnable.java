/*
 * Starts auto-flipping one flipper row; CircleItemAdapter posts it with a 2000 ms delay once that
 * row has at least two images.
 */
package com.beldavio.chuanbang.fragment;

import com.beldavio.chuanbang.FlipperHolder;

final class FlipperStartRunnable implements Runnable
{
	final CircleItemAdapter adapter;
	final FlipperHolder holder;

	FlipperStartRunnable(CircleItemAdapter paramCircleItemAdapter, FlipperHolder paramFlipperHolder)
	{
		adapter = paramCircleItemAdapter;
		holder = paramFlipperHolder;
	}

	public final void run()
	{
		holder.flipper.startFlipping();
	}
}
