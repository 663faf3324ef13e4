/*
 * After a suit photo finishes loading, draws the suit's sku labels as tag views over it. The photo
 * view carries the Suit2 as its tag, set by RecommendAdapter, and its parent must be a
 * RelativeLayout, which receives the tag views. Old left and right tag views are removed first, so
 * a recycled row keeps no tags from an earlier suit. Then each sku with a label and a non-zero
 * position gets a tag placed by its coordinates, scaled to the view's width.
 */
package com.beldavio.chuanbang.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.views.TagAlignment;
import com.beldavio.chuanbang.views.TagInfo;
import com.beldavio.chuanbang.views.TagPointType;
import com.beldavio.chuanbang.views.TagView;
import com.beldavio.chuanbang.views.TagViewLeft;
import com.beldavio.chuanbang.views.TagViewRight;

/**
 * Handles drawing tag info for each image.
 */
 final class TagImageLoadingListener2 implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final HomeRecommendFrangment fragment;
	public TagImageLoadingListener2(HomeRecommendFrangment homeRecommendFrangment) {
		this.fragment = homeRecommendFrangment;
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		AppUtils2.logDebug(getClass().getSimpleName(), "onLoadingFailed ");
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		AppUtils2.logDebug(getClass().getSimpleName(), "onLoadingStarted ");
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		AppUtils2.logDebug(getClass().getSimpleName(), "onLoadingCancelled ");
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		AppUtils2.logDebug(getClass().getSimpleName(), "onLoadingComplete ");
		// Nothing is drawn unless the bitmap, the view and its tag are all present.
		if (bitmap != null && view != null && view.getTag() != null) {
			final RelativeLayout container = (RelativeLayout) view.getParent();
			final Suit2 suit = (Suit2) view.getTag();
			if (suit != null && suit.skus != null) {
				// remove tag views left from an earlier load
				for (int i = container.getChildCount() - 1; i > 0; i--) {
					View child = container.getChildAt(i);
					if (child.getClass() == TagViewLeft.class
							|| child.getClass() == TagViewRight.class) {
						container.removeView(child);
					}
				}
				for (int j = 0; j < suit.skus.size(); j++) {
				  // A sku is skipped when its label is empty or both of its axes are 0.
				  if (!TextUtils.isEmpty(suit.skus.get(j).tag) && 
						  (suit.skus.get(j).axisX != 0 || suit.skus.get(j).axisY != 0)) {
					  TagInfo tagInfo = new TagInfo();
					  tagInfo.timestamp = 1L;
					  tagInfo.label = suit.skus.get(j).tag;
					  tagInfo.alignment = TagAlignment.Left;
					  tagInfo.pointType = TagPointType.CustomPoint;
					  TagView tagView = new TagViewLeft(fragment.getHostActivity(), null);
					  // Only directs "right" gives a right-aligned tag; any other value gives a left
					  // one.
					  if (suit.skus.get(j).directs.equals("right")) {
						  tagInfo.alignment = TagAlignment.Right;
						  tagView = new TagViewRight(fragment.getHostActivity(), null);
					  }
                      tagView.setTagInfo(tagInfo);
                      container.addView(tagView); 
                      tagView.setClickable(false);
                      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						        ViewGroup.LayoutParams.WRAP_CONTENT,
						        ViewGroup.LayoutParams.WRAP_CONTENT);			 
                      // Coordinates are on a 680-wide scale: a 1080-pixel-wide view gives a ratio
                      // of about 1.588, so axisX 340 becomes a 540 left margin.
                      float ratio = view.getWidth() / 680.0f;
					  if (suit.skus.get(j).directs.equals("right")) {
						  // Right tags are anchored to the parent's right edge: with width 1080
						  // and axisX 340, the right margin is 972 - 540 = 432, and the left
						  // margin is -8.
						  params.setMargins(-8, (int)(suit.skus.get(j).axisY * ratio), 
									(int)(view.getWidth() * 0.9) - (int)(suit.skus.get(j).axisX * ratio), 0);
						  params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					  }else {
						  params.setMargins((int)(suit.skus.get(j).axisX * ratio), (int)(suit.skus.get(j).axisY * ratio), 0, 0);
					  }
					  // These params replace the defaults that addView applied above.
					  tagView.setLayoutParams(params);
					}
				}
			}
		}
	}
}
