package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.models.CategoryItem;

/**
 * The clicked view's tag must be a CategoryItem. It is passed on with its type as the category,
 * and then the category UI is refreshed.
 */
final class InfoItemClickListener implements View.OnClickListener {
	
	final EditSelfInfoActivity activity;
	InfoItemClickListener(EditSelfInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CategoryItem option = (CategoryItem) v.getTag();
		String type = option.type;
	    activity.onOptionClicked(option, v, type);
	    EditSelfInfoActivity.fillMeasurementsForSize(activity, option);
	} // onClick
	
}
