/*
 * Grid adapter for the upload screen. Each chosen picture path gets a cell that shows its local
 * file. While fewer than activity.maxPictures pictures are chosen, one extra cell at the end acts
 * as an add button. Taps on picture cells open a preview at that position through
 * PreviewPictureClickListener, and a tap on the add cell opens the picture source dialog through
 * AddPictureClickListener. Cells are recycled through a PictureViewHolder kept in the view's tag.
 */
package com.beldavio.chuanbang.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.DisplayOptions;

import java.util.ArrayList;

final class PicturePreviewAdapter extends BaseAdapter {
    final UploadPictureActivity activity;

    private ArrayList pictures;
    private LayoutInflater inflater;

    public PicturePreviewAdapter(UploadPictureActivity uploadPictureActivity, ArrayList pictures2) {
        super();
        activity = uploadPictureActivity;
        pictures = pictures2;
        inflater = (LayoutInflater)uploadPictureActivity.getSystemService("layout_inflater");
    }

    public int getCount()
    {
        int count = 0;

        // With a maximum of 9, nine pictures give 9 cells and no add cell. Three pictures give 4
        // cells, and the add cell is the last one, at index 3.
        if(activity.maxPictures == pictures.size()){
            count = pictures.size();
        }else if (pictures == null)
        {
            count = 1;
        } else
        {
            count = 1 + pictures.size();
        }

        return count;
    }

    public Object getItem(int i)
    {
        // Indexes straight into the path list, so it is valid only for positions below
        // pictures.size() and never for the add cell.
        return (String)pictures.get(i);
    }

    public long getItemId(int arg0) {
        // Every item returns id 0, so ids do not tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup viewgroup)
    {
        PictureViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.publicpic_item_layout, viewgroup, false);
            holder = new PictureViewHolder(this, convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (PictureViewHolder)convertView.getTag();
        }
        // A cell is the add cell only when its position equals the list size and room is left.
        // With an empty list, position 0 is that cell.
        if ((pictures.size() == 0 || pictures.size() > 0 && position == pictures.size()) && activity.maxPictures - pictures.size() > 0)
        {

            ImageLoader.getInstance().displayImage("drawable://2130837529", holder.imageView);
            // The position is stored on the image view so the click listener can read which cell
            // was tapped. Listeners are set again on each bind because the view may be recycled.
            holder.imageView.setTag(Integer.valueOf(position));
            holder.imageView.setOnClickListener(new AddPictureClickListener(this));
        } else
        {
            ImageLoader.getInstance().displayImage("file://" + (String)pictures.get(position), holder.imageView, DisplayOptions.noPicturesFullOptions);
            holder.imageView.setTag(Integer.valueOf(position));
            holder.imageView.setOnClickListener(new PreviewPictureClickListener(this));
        }
        return convertView;
    }
}
