package com.beldavio.chuanbang.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beldavio.chuanbang.models.PhotoTag;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.views.TagAlignment;
import com.beldavio.chuanbang.views.TagInfo;
import com.beldavio.chuanbang.views.TagPointType;
import com.beldavio.chuanbang.views.TagView;
import com.beldavio.chuanbang.views.TagViewLeft;
import com.beldavio.chuanbang.views.TagViewRight;

final class TagImageLoadingListener implements com.b.a.b.f.a_2 {

	final HomeUserFrangment fragment;

	public TagImageLoadingListener(HomeUserFrangment homeuserfrangment) {

		fragment = homeuserfrangment;

	}

	public final void a() {
		AppUtils2.logDebug(getClass().getSimpleName(), "onLoadingFailed ");
	}

	public final void a(View view) {
		AppUtils2.logDebug(getClass().getSimpleName(), "onLoadingStarted ");
	}

	/**
	 * After the image loads, rebuilds the tag overlays from the Suit2 stored as the view's tag;
	 * the view's parent must be a RelativeLayout.
	 */
	@SuppressWarnings("unchecked")
	public final void a(View view, Bitmap bitmap) {
		AppUtils2.logDebug(getClass().getSimpleName(), "onLoadingComplete ");
		if (bitmap != null && view != null && view.getTag() != null) {
			RelativeLayout parent = (RelativeLayout) view.getParent();
			Suit2 suit = (Suit2) view.getTag();

			if (suit != null && suit.skus != null) {
				// Walks backwards so that removals don't shift unvisited children. Index 0 is
				// never checked, so the first child is kept. Removing old tags stops a reload from
				// duplicating them.
				for (int i = parent.getChildCount() - 1; i > 0; i--) {
					View tag = parent.getChildAt(i);
					if (tag.getClass() == TagViewLeft.class
							|| tag.getClass() == TagViewRight.class) {
						parent.removeView(tag);

					}
				}

				TagView tag = null;
				TagInfo info = null;
				for (int index = 0; index < suit.skus.size(); index++) {
					// Tags with no label, or with both coordinates at 0, are skipped.
					if (TextUtils.isEmpty(((PhotoTag) suit.skus.get(index)).label)
							|| ((PhotoTag) suit.skus.get(index)).x == 0L
							&& ((PhotoTag) suit.skus.get(index)).y == 0L)
						continue;

					info = new TagInfo();
					info.timestamp = 1L;
					info.label = ((PhotoTag) suit.skus.get(index)).label;
					info.alignment = TagAlignment.Left;
					info.pointType = TagPointType.CustomPoint;

					tag = new TagViewLeft(fragment.getHostActivity(), null);

					// A direction of "right" switches to a right-aligned tag; any other value
					// keeps the left one.
					if (((PhotoTag) suit.skus.get(index)).direction.equals("right")) {
						info.alignment = TagAlignment.Right;
						tag = new TagViewRight(fragment.getHostActivity(), null);
					}
					tag.setTagInfo(info);

					parent.addView(tag);
					tag.setClickable(false);
					RelativeLayout.LayoutParams paramsest = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// Tag coordinates are scaled from a 680-wide reference. A 1020 px view gives a
					// rate of 1.5, so x = 200 lands at 300 px.
					float rate = (float) view.getWidth() / 680.0F;

					// Right tags are placed by their right margin: 90% of the view width minus the
					// scaled x. At 1020 px wide and x = 200, that is 918 − 300 = 618.
					if (((PhotoTag) suit.skus.get(index)).direction.equals("right"))
						paramsest
								.setMargins(
										-8,
										(int) ((float) ((PhotoTag) suit.skus
												.get(index)).y * rate),
										(int) ((double) view.getWidth() * 0.90D)
												- (int) ((float) ((PhotoTag) suit.skus
														.get(index)).x * rate), 0);
					else
						paramsest.setMargins(
								(int) ((float) ((PhotoTag) suit.skus.get(index)).x
										* rate),
								(int) ((float) ((PhotoTag) suit.skus.get(index)).y
										* rate), 0, 0);
					tag.setLayoutParams(paramsest);

				}

			}

		}
	}

	public final void b() {
		AppUtils2.logDebug(getClass().getSimpleName(), "onLoadingCancelled ");
	}

}
