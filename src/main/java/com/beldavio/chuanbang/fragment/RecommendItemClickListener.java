/*
 * Click handler for recommended items that opens the share screen for the Suit2 stored as the
 * clicked view's tag.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class RecommendItemClickListener implements View.OnClickListener {


  private final String url;

  final HomeRecommendFrangment fragment;

  private RecommendItemClickListener(final HomeRecommendFrangment r, final String url) {
    super();
    fragment = r;
    this.url = url;
  }

  /**
   * The byte parameter only selects this package-visible constructor and is otherwise ignored.
   */
  RecommendItemClickListener(final HomeRecommendFrangment r, final String url, byte flag) {
    this(r, url);
  }


  @Override
  public void onClick(View view) {
    // A view without a tag does nothing. The picture URL goes through toNormalImageUrl before it
    // is shared.
    Suit2 item = (Suit2) view.getTag();
    if (item != null) {
      IntentNavigator.openShare(fragment.getHostActivity(), AppUtils2.toNormalImageUrl(item.picUrl),
          item.askFriendUrl, item.share);
    }
  }

}
