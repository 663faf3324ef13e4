/*
 * Toggles the selection of one evaluation tag and enforces a limit of three selected tags. The
 * fragment's pageIndex field is the running count of selected tags and is shared by every tag
 * listener. A tap swaps the tag between the normal and pressed icon for its position and adjusts
 * that count.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.Tally;
import com.beldavio.chuanbang.utils.ToastUtils;

final class EvaluateTagClickListener implements View.OnClickListener {
	final EvaluateTagAdapter adapter;

	final int position;

	final EvaluateTagViewHolder holder;

	EvaluateTagClickListener(EvaluateTagAdapter adapter,
			int position, EvaluateTagViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	public final void onClick(View view) {
		if (((Tally) this.adapter.items.get(this.position)).selected) {
			holder.icon
					.setBackgroundResource(this.adapter.fragment.normalIcons[this.position]);
			((Tally) this.adapter.items.get(this.position)).level = this.adapter.fragment.normalIcons[this.position];
			((Tally) this.adapter.items.get(this.position)).selected = false;
			this.adapter.fragment.pageIndex = (-1 + this.adapter.fragment.pageIndex);
		} else {
			// Example: with three tags already selected, pageIndex is 3, so a fourth tap shows a
			// toast and returns without changing anything.
			if (this.adapter.fragment.pageIndex >= 3) {
				ToastUtils.showToast(this.adapter.context, "最多选3项。");
				return;
			}
			holder.icon
					.setBackgroundResource(this.adapter.fragment.pressedIcons[this.position]);
			((Tally) this.adapter.items.get(this.position)).level = this.adapter.fragment.pressedIcons[this.position];
			((Tally) this.adapter.items.get(this.position)).selected = true;
			this.adapter.fragment.pageIndex = (1 + this.adapter.fragment.pageIndex);
		}
		// Redraws the grid so getView applies the new level drawable to the row.
		this.adapter.notifyDataSetChanged();

	}

}
