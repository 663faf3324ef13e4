/*
 * Caches the six child views of one feed list item, looked up once by id from the root view given
 * to the constructor, so a caller can refill the row without searching again; ids the layout lacks
 * leave their fields null.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class FeedItemHolder2
{
    public ImageView avatarView;
    public ImageView designerView;
    public ImageView photoView;
    public TextView nameView;
    public TextView remarkView;
    public TextView timeView;


    public FeedItemHolder2(View paramView)
    {
        this.avatarView = (ImageView)paramView.findViewById(R.id.ivAvatar);
        this.designerView = (ImageView)paramView.findViewById(R.id.ivDesigner);
        this.photoView = (ImageView)paramView.findViewById(R.id.ivPhoto);
        this.nameView = (TextView)paramView.findViewById(R.id.tvName);
        this.remarkView = (TextView)paramView.findViewById(R.id.tvRemark);
        this.timeView = (TextView)paramView.findViewById(R.id.tvCtime);

    }
}
