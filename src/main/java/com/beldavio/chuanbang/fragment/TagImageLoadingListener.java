/*
 * When an image finishes loading into a view whose tag is a Suit2, this listener overlays a label
 * on the image's parent RelativeLayout for each sku that has tag text and a position. TagViewLeft
 * and TagViewRight children from an earlier load are removed first, so reloading does not stack
 * labels. Positions are scaled from a 680-unit width to the view's actual width, and directs of
 * "right" anchors a label to the parent's right edge. The other callbacks only log.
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

final class TagImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final HomeUserFrangment fragment;

	public TagImageLoadingListener(HomeUserFrangment homeuserfrangment) {

		fragment = homeuserfrangment;

	}

	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		AppUtils2.logDebug(getClass().getSimpleName(), "onLoadingFailed ");
	}

	public final void onLoadingStarted(String imageUri, View view) {
		AppUtils2.logDebug(getClass().getSimpleName(), "onLoadingStarted ");
	}

	@SuppressWarnings("unchecked")
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		AppUtils2.logDebug(getClass().getSimpleName(), "onLoadingComplete ");
		// Nothing is drawn without a bitmap, a view and a tag. The parent is cast to
		// RelativeLayout, so the image must sit directly inside one.
		if (bitmap != null && view != null && view.getTag() != null) {
			RelativeLayout parent = (RelativeLayout) view.getParent();
			Suit2 suit = (Suit2) view.getTag();

			if (suit != null && suit.skus != null) {
				// Walking backwards keeps the indexes of unvisited children stable while views are
				// removed. The loop stops before index 0, so the first child is never removed.
				for (int i = parent.getChildCount() - 1; i > 0; i--) {
					View tag = parent.getChildAt(i);
					// The test matches the exact class, so subclasses of these two views are left
					// in place.
					if (tag.getClass() == TagViewLeft.class
							|| tag.getClass() == TagViewRight.class) {
						parent.removeView(tag);

					}
				}

				TagView tag = null;
				TagInfo info = null;
				for (int index = 0; index < suit.skus.size(); index++) {
					// && binds tighter than ||, so a sku is skipped when its tag text is empty or
					// when both axes are 0. A sku with only one axis at 0 is still drawn.
					if (TextUtils.isEmpty(suit.skus.get(index).tag)
							|| suit.skus.get(index).axisX == 0L
							&& suit.skus.get(index).axisY == 0L)
						continue;

					info = new TagInfo();
					info.timestamp = 1L;
					info.label = suit.skus.get(index).tag;
					info.alignment = TagAlignment.Left;
					info.pointType = TagPointType.CustomPoint;

					tag = new TagViewLeft(fragment.getHostActivity(), null);

					// A directs of "right" switches to a right-aligned tag; any other value
					// keeps the left one.
					if (suit.skus.get(index).directs.equals("right")) {
						info.alignment = TagAlignment.Right;
						tag = new TagViewRight(fragment.getHostActivity(), null);
					}
					tag.setTagInfo(info);

					parent.addView(tag);
					tag.setClickable(false);
					RelativeLayout.LayoutParams paramsest = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// The scale factor from the 680-unit coordinate space. For example, a 340 px
					// wide view gives a rate of 0.5.
					float rate = (float) view.getWidth() / 680.0F;

					// A right label gets its top from axisY × rate and its right margin from 90%
					// of the width minus axisX × rate. For example, with width 340, axisX 400 and
					// axisY 200: top 100, right 306 - 200 = 106, left -8. A left label would get a
					// left margin of 200 and a top margin of 100.
					if (suit.skus.get(index).directs.equals("right"))
						paramsest
								.setMargins(
										-8,
										(int) ((float) (suit.skus
												.get(index)).axisY * rate),
										(int) ((double) view.getWidth() * 0.90D)
												- (int) ((float) (suit.skus
														.get(index)).axisX * rate), 0);
					else
						paramsest.setMargins(
								(int) ((float) suit.skus.get(index).axisX
										* rate),
								(int) ((float) suit.skus.get(index).axisY
										* rate), 0, 0);
					// The right margin takes effect from the parent's right edge only when this
					// rule is added.
					if (suit.skus.get(index).directs.equals("right"))
						paramsest.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					tag.setLayoutParams(paramsest);

				}

			}

		}
	}

	public final void onLoadingCancelled(String imageUri, View view) {
		AppUtils2.logDebug(getClass().getSimpleName(), "onLoadingCancelled ");
	}

}
