package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.models.CategoryItem;

/**
 * The clicked view's tag must be a CategoryItem. It is passed on with its id, and then the
 * category UI is refreshed.
 */
final class InfoItemClickListener implements View.OnClickListener {
	
	final EditSelfInfoActivity activity;
	InfoItemClickListener(EditSelfInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CategoryItem option = (CategoryItem) v.getTag();
		String id = option.id;
	    activity.onOptionClicked(option, v, id);
	    EditSelfInfoActivity.fillMeasurementsForSize(activity, option);
	} // onClick
	
}
