/*
 * Backs an image grid with a list of file path strings and reuses each inflated cell through a
 * ViewHolder stored as the view's tag. Position 0 shows a fixed photo-button drawable, and every
 * later position asks the shared ImageLoader to load its path as a file URI. Each newly inflated
 * cell's image view reports its measured size back into measuredSize through an
 * AdapterSizeListener, so all cells write the same point.
 */
package com.beldavio.chuanbang.imagescan;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.DisplayOptions;

import java.util.HashMap;
import java.util.List;

public final class ImageAdapter extends BaseAdapter {
	private GridView gridView;
	public ImageAdapter(Context context, List paths, GridView gridView) {
		this.context = context;
		this.paths = paths;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
	}
	public final String getPath(int position) {
		return(String) paths.get(position);
	}
	@Override
	public final int getCount() {
		return paths.size();
	}

	@Override
	public final Object getItem(int position) {
		return getPath(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * The last measured size of any cell image view, overwritten on every measure pass of every
	 * cell; it stays 0,0 until the first measure.
	 */
	Point measuredSize = new Point(0, 0);
	@Override
	public final View getView(int position, View convertView,
	        ViewGroup parent) {
		ViewHolder holder;
		String path = (String) paths.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_child_item, null);
			holder = new ViewHolder();
			holder.imageView = (MyImageView) convertView.findViewById(R.id.child_image);

			holder.imageView.setSizeListener(new AdapterSizeListener(this));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 第一格显示拍照按钮
		if (position == 0)
		{
			// A recycled view may still have a load queued for an earlier path, and cancelling
			// stops that load from replacing the button image later.
			ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
			holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.butn_photo));
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		}
		else
		{
			// The scale type is set on both branches because a recycled view keeps whatever the
			// previous position set.
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage("file:///" + path, holder.imageView, DisplayOptions.noPicturesOptions);
		}

		return convertView;
	}

	protected LayoutInflater inflater;
	private Context context;
	private HashMap cache = new HashMap();
	private List paths;
}
