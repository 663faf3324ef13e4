/*
 * List adapter built on CompatArrayAdapter that keeps the row layout id and a LayoutInflater taken
 * from the given context in public fields, ready for building rows.
 */
package com.beldavio.chuanbang.chat;

import android.content.Context;
import android.view.LayoutInflater;

import com.beldavio.chuanbang.utils.CompatArrayAdapter;

import java.util.List;

public class ChatAdapter extends CompatArrayAdapter {
    public int layoutId;
    public LayoutInflater inflater;

    public ChatAdapter(Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.layoutId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
