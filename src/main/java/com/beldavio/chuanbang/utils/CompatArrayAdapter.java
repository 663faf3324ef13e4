/*
 * ArrayAdapter whose addAll overloads also work below Honeycomb, where ArrayAdapter has no addAll,
 * by adding the items one at a time through add. toList copies the current items into a new list
 * in adapter order.
 */
package com.beldavio.chuanbang.utils;

import android.content.Context;
import android.os.Build;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CompatArrayAdapter<T> extends ArrayAdapter<T> {

	public CompatArrayAdapter(Context context, int resource, List<T> data) {
		super(context, resource, data);

	}

	@Override
	public void addAll(Collection<? extends T> objects) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.addAll(objects);
		} else {
			for (T t : objects) {
				super.add(t);
			}
		}
	}

	@Override
	public void addAll(T... objects) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.addAll(objects);
		} else {
			for (T t : objects) {
				super.add(t);
			}
		}
	}

	/**
	 * Changes to the returned list do not affect the adapter.
	 */
	public final List<T> toList() {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < getCount(); i++) {
			list.add(getItem(i));
		}
		return list;
	}

}
