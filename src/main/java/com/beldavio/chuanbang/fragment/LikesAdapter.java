/*
 * Supplies a row of liker avatars for one post by wrapping the backing list with extra entries.
 * Position 0 is always a placeholder, and once the list is long enough the last slot becomes a
 * badge built from the post's likeCount. Each avatar loads a small image, and a tap opens that
 * user's profile when the entry has a uid.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.models.UserBrief;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;

import java.util.ArrayList;

final class LikesAdapter extends CompatArrayAdapter {
    int maxCount;
    CircleNews item;
    final CircleItemAdapter fragment;

    public LikesAdapter(CircleItemAdapter fragment2, Context context, ArrayList circle, CircleNews data, int maxL) {
        super(context, 0, circle);
        fragment = fragment2;
        maxCount = maxL;
        item = data;
    }

    /**
     * Maps adapter positions to entries, with backing item i at position i+1. With maxCount 8,
     * position 7 is the badge and positions 1 to 6 show backing items 0 to 5.
     */
    private UserBrief getEntryAt(int index) {
        UserBrief u;
        if (index == 0) {
            u = UserBrief.placeholder();
        } else if (index == maxCount - 1) {
            u = UserBrief.badgeCount(item.likeCount);
        } else {
            u = (UserBrief) super.getItem(index - 1);
        }
        return u;
    }

    @Override
    public final int getCount() {
        int C;
        // maxCount of 0 or less means no cap. With maxCount 8, three likers give 4 slots, six give
        // 7 slots with no badge, and seven or more give 8 slots, the last being the badge.
        if (maxCount <= 0 || super.getCount() < maxCount - 1) {
            C = super.getCount() + 1;
        } else {
            C = maxCount;
        }
        return C;
    }

    @Override
    public final Object getItem(int position) {
        return getEntryAt(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserBrief en = getEntryAt(position);
        LikesViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_designer_circle_likes_adapter, parent, false);
            holder = new LikesViewHolder(this, (byte) 0);
            holder.avatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.text = (TextView) convertView.findViewById(R.id.tvText);
            convertView.setTag(holder);
        } else {
            holder = (LikesViewHolder) convertView.getTag();
        }
        String avatarUrl = en.avatarUrl;
        ImageView imageView = holder.avatar;
        String smallImageUrl = AppUtils2.toSmallImageUrl(avatarUrl);
        ImageLoader.getInstance().displayImage(smallImageUrl, imageView, DisplayOptions.head35RoundedOptions);
        holder.avatar.setOnClickListener(new UserClickListener(this, en));
        // Only the badge slot shows text; every other slot must hide it, or a recycled view would
        // keep the badge label.
        if (position == maxCount - 1) {
            holder.text.setText(en.nickname);
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
        return convertView;
    }
}
