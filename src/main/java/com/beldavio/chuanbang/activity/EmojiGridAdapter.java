/*
 * Shows one page of emoji codes as images, resolving each code to a drawable named "emoji_" plus
 * the code in the app package. Each cell gets an EmojiClickListener carrying its code, which
 * writes the tag into the activity's input box. Recycled cells keep their EmojiViewHolder in the
 * view tag. Any failure in the lookup is swallowed and leaves the cell's previous image.
 */
package com.beldavio.chuanbang.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatAdapter;

import java.util.List;

final class EmojiGridAdapter extends ChatAdapter {

    public EmojiGridAdapter(ChatActionActivity chatactionactivity, Context context, List datalist)
    {
        super(context, R.layout.item_chat_emoji, datalist);
        resources = null;
        activity = chatactionactivity;
        resources = context.getResources();
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        String code = (String)getItem(i);
        EmojiViewHolder holder;
        if (view == null)
        {
            // inflater and layoutId come from ChatAdapter; layoutId here is
            // R.layout.item_chat_emoji passed to the super constructor.
            view = inflater.inflate(layoutId, null);
            holder = new EmojiViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (EmojiViewHolder)view.getTag();
        }
        try {
	        // getIdentifier returns 0 when no drawable has that name.
	        int rc = resources.getIdentifier((new StringBuilder("emoji_")).append(code).toString(), "drawable", activity.context.getPackageName());
	        if (rc != 0) {
	        	holder.imageView.setImageResource(rc);
	        } else {
	        	holder.imageView.setImageResource(rc);
	        }
        } catch (Exception e){}
        
        // A new listener is attached on each bind, so recycled cells always insert the code of the
        // item now shown.
        holder.imageView.setOnClickListener(new EmojiClickListener(this, code));
        return view;
    }
    Resources resources;
    final ChatActionActivity activity;
}
