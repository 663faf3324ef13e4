package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.SpecialPic;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class FlipperItemClickListener implements View.OnClickListener
{
	FlipperItemClickListener(CircleItemAdapter adapter, SpecialPic paramSpecialPic)
	{
		this.adapter = adapter;
		flipItem = paramSpecialPic;
	}

	final CircleItemAdapter adapter;
	final SpecialPic flipItem;

	public final void onClick(View paramView)
	{
		// Opens the circle screen with key 2 and this picture's word, and passes an empty flush
		// time.
		IntentNavigator.openMyCircle(adapter.fragment.getHostActivity(), new KeyValuePair(2,flipItem.word), "");
	}
}
