/*
 * Stand-in for the card adapter of the app's modified AndTinder fork (com.andtinder.view, not served by any
 * registry): written from its callers. Each card is built in code (photo over name) at the given size, and
 * its photo is loaded with the Universal Image Loader instance handed in.
 */
package com.andtinder.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Keeps added CardModels in insertion order and, on each getView, builds a new card in code (photo
 * filling the space above a centred title, sized to the given width and height, or matching the
 * parent when a size is zero or less) without reusing convertView.
 */
public class CardStackAdapter extends BaseAdapter {

    private final Context context;
    private final int cardWidth;
    private final int cardHeight;
    private final ImageLoader imageLoader;
    private final ArrayList<CardModel> cards = new ArrayList<CardModel>();

    public CardStackAdapter(Context context, int cardWidth, int cardHeight, ImageLoader imageLoader) {
        this.context = context;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.imageLoader = imageLoader;
    }

    public void add(CardModel card) {
        cards.add(card);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public CardModel getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardModel card = getItem(position);
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        view.setLayoutParams(new ViewGroup.LayoutParams(cardWidth > 0 ? cardWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                cardHeight > 0 ? cardHeight : ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.addView(photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView name = new TextView(context);
        name.setText(card.title);
        name.setTextColor(Color.BLACK);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        name.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        name.setPadding(padding, padding, padding, padding);
        view.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (imageLoader != null && card.imageUrl != null) {
            imageLoader.displayImage(card.imageUrl, photo);
        }
        return view;
    }
}
