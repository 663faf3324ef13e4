/*
 * Shows the rich input menu as labeled icons. Each EmojiItem's index is a drawable resource id,
 * which serves as the icon here and as the action key in RichMenuClickListener. Recycled cells
 * keep a RichGridViewHolder in the view tag.
 */
package com.beldavio.chuanbang.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatAdapter;
import com.beldavio.chuanbang.chat.EmojiItem;

import java.util.List;

final class RichMenuAdapter extends ChatAdapter {

    public RichMenuAdapter(ChatActionActivity chatactionactivity, Context context, List datalist)
    {
        super(context, R.layout.item_chat_rich, datalist);
        activity = chatactionactivity;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        EmojiItem emojiitem = (EmojiItem)getItem(i);
        RichGridViewHolder richgridviewholder;
        if (view == null)
        {
            view = inflater.inflate(layoutId, null);
            richgridviewholder = new RichGridViewHolder(this, view);
            view.setTag(richgridviewholder);
        } else {
            richgridviewholder = (RichGridViewHolder)view.getTag();
        }
        richgridviewholder.nameView.setText(emojiitem.text);
        // index must be a valid drawable id, because it is passed directly to setImageResource.
        richgridviewholder.imageView.setImageResource(emojiitem.index);
        // The listener is attached to the whole cell and rebuilt on each bind, so a recycled cell
        // acts on its current item.
        view.setOnClickListener(new RichMenuClickListener(this, emojiitem));
        return view;
    }

    final ChatActionActivity activity;
}
