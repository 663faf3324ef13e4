/*
 * Copies each measured cell image size into the adapter's measuredSize point, overwriting the
 * previous value.
 */
package com.beldavio.chuanbang.imagescan;

final class AdapterSizeListener implements SizeListener {

	final ImageAdapter adapter;

	AdapterSizeListener(ImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onSizeChanged(int w, int h) {
		adapter.measuredSize.set(w, h);
	}
}
