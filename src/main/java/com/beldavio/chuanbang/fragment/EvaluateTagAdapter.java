/*
 * Supplies the rows of the evaluation tag grid, showing each Tally's label and the drawable whose
 * id it holds in level. Every bound icon gets a fresh EvaluateTagClickListener for its position.
 * That listener toggles the tag's selection, rewrites level and calls notifyDataSetChanged, so
 * getView redraws from the updated Tally.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Tally;

import java.util.List;

final class EvaluateTagAdapter extends BaseAdapter {
	Context context;

	List items;

	final TabProfileFragment fragment;

	public EvaluateTagAdapter(TabProfileFragment fragment,
			Context context, List items) {
		this.fragment = fragment;
		this.context = context;
		this.items = items;
	}

	private Tally getEvaluateTag(int position) {
		return (Tally) this.items.get(position);
	}

	@Override
	public final int getCount() {
		// A null list yields zero rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getEvaluateTag(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so the adapter provides no stable ids.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		EvaluateTagViewHolder holder;
		// A recycled view reuses the holder kept in its tag, which avoids repeating the view
		// lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.evaluate_item, parent, false);
			holder = new EvaluateTagViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (EvaluateTagViewHolder) convertView.getTag();
		}

		Tally item = getEvaluateTag(position);
		holder.label.setText(item.label);
		// level is used directly as a drawable resource id. The click listener only ever sets it
		// to an entry of the fragment's normalIcons or pressedIcons.
		holder.icon
				.setImageDrawable(context.getResources().getDrawable(
						item.level));
		holder.icon.setOnClickListener(new EvaluateTagClickListener(this,
				position, holder));
		return convertView;
	}
}
