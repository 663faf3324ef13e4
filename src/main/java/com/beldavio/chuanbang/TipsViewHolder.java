/*
 * Caches the avatar image and tips text of one tips row, looked up once from the root view passed
 * in.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TipsViewHolder
{
    public ImageView avatarView;
    public TextView tipsView;


    public TipsViewHolder(View paramView)
    {
        this.avatarView = (ImageView)paramView.findViewById(R.id.ivAvatar);
        this.tipsView = (TextView)paramView.findViewById(R.id.tvTips);

    }
}
