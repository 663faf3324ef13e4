/*
 * Holds the photo and the name, amount and from text views of one order row, each found once by id
 * from the row's root view.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class OrderItemHolder {
	public ImageView photo;
	public TextView nameText;
	public TextView amountText;
	public TextView fromText;

	public OrderItemHolder(View rootView) {
		photo=(ImageView)rootView.findViewById(R.id.ivPhoto);
		nameText=(TextView)rootView.findViewById(R.id.tvName);
		amountText=(TextView)rootView.findViewById(R.id.tvAmount);
		fromText=(TextView)rootView.findViewById(R.id.tvFrom);

	}
}
