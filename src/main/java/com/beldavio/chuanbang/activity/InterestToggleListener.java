/*
 * Toggles one style option in EditSelfInfoActivity. The option's key is its row view's tag as a
 * string. The fill overlay on that row is shown or hidden to match whether the key is in
 * activity.selectedStyles.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.DisplayOptions;

final class InterestToggleListener implements View.OnClickListener {
	
	final EditSelfInfoActivity activity;
	final View itemView;
	InterestToggleListener(EditSelfInfoActivity activity, View itemView) {
		this.activity = activity;
		this.itemView = itemView;
	} // InterestToggleListener

	@Override
	public final void onClick(View v) {
		// String.valueOf turns a null tag into the text "null", so untagged rows would all share
		// that one key.
		String key = String.valueOf(itemView.getTag());
		if (activity.selectedStyles.contains(key)) {
			itemView.findViewById(R.id.fill).setVisibility(View.GONE);
			activity.selectedStyles.remove(key);
		} else {
			ImageView fillView = (ImageView) itemView.findViewById(R.id.fill);
			fillView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("drawable://2130837524", fillView, DisplayOptions.styleButtonOptions);
			activity.selectedStyles.add(key);
		} // if
	} // onClick
	
}
