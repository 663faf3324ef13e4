/*
 * Forwards clicks on tag views to fragment.toggleTag with the CategoryItem stored as the view's
 * tag, the view itself and the item's type string. A view without a CategoryItem tag makes the
 * cast fail.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.CategoryItem;

final class GpuTagClickListener implements View.OnClickListener {

    final TabGpuFragment fragment;

    GpuTagClickListener(TabGpuFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
	CategoryItem tag = (CategoryItem) v.getTag();
	String ids = tag.type;
	fragment.toggleTag(tag, v, ids);
    }
}
