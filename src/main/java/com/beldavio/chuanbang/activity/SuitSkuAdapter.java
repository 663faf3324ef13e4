/*
 * Builds list rows for a suit's SKUs. Each row shows the item's picture, name, price and source
 * site, and opens the item on tap or long press.
 */
package com.beldavio.chuanbang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.OrderItemHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Sku;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;

import java.util.List;

final class SuitSkuAdapter extends CompatArrayAdapter {
    protected LayoutInflater inflater;
    final MatchActivity activity;

    public SuitSkuAdapter(MatchActivity activity, Context context, List items) {
        super(context, R.layout.item_sku, items);
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder;
        // New rows are inflated and get an OrderItemHolder stored as their tag. Recycled rows
        // reuse that holder, so the views are looked up only once per row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sku, null);
            holder = new OrderItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
        }

        final Sku sku = (Sku) getItem(position);

        // The picture URL is converted by toNormalImageUrl and loaded asynchronously by the shared
        // ImageLoader.
        ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl(sku.picUrl), holder.photo, DisplayOptions.chatPhotoOptions);
        holder.nameText.setText(sku.sourceName);
        holder.amountText.setText(activity.getString(R.string.yuan, sku.price));
        holder.fromText.setText(activity.getString(R.string.from, sku.webName));
        // Listeners are set again on every bind, so a recycled row acts on the SKU it now shows,
        // not the one it held before.
        convertView.setOnClickListener(new SuitSkuClickListener(this, sku));
        convertView.setOnLongClickListener(new SuitSkuLongClickListener(this, sku));
        return convertView;
    }
}
