/*
 * Links a LoopViewPager to the banner view set up in HomeFeedAdapter.setupBanner: the pager asks
 * this class for each page view, and each page change it reports is passed to the banner as its
 * current position.
 */
package com.beldavio.chuanbang.feed;

import android.view.View;
import android.widget.TextView;

import com.beldavio.chuanbang.views.KenBurnsNewView;
import com.beldavio.chuanbang.views.LoopPageListener;

final class BannerPagerListener implements LoopPageListener {
	final HomeFeedAdapter adapter;
	final KenBurnsNewView banner;

	BannerPagerListener(HomeFeedAdapter adapter, KenBurnsNewView kbv) {
		this.adapter = adapter;
		this.banner = kbv;
	}

	@Override
	public View createPageView(int index) {
		// Each page is only a TextView showing its index; the images are given to the banner
		// itself through setImages.
		TextView textView = new TextView(adapter.getContext());
		textView.setText(index + "");
		return textView;
	}

	@Override
	public void onPageChanged(int position) {
		banner.setCurrentPosition(position);
	}
}
