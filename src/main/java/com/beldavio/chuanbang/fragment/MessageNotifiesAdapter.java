package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.MessageItemHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Message2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;

import java.util.List;

/**
 * Adapter for notify-message rows. Each row view keeps a MessageItemHolder in its tag, so a
 * recycled row reuses its holder instead of building a new one.
 */
public final class MessageNotifiesAdapter extends CompatArrayAdapter {

  protected LayoutInflater inflater;
  final MessageNotifiesFrangment fragment;

  public MessageNotifiesAdapter(MessageNotifiesFrangment fragment, Context ctx,
      List<Message2> objects) {
    super(ctx, R.layout.fragment_message_notifies_item, objects);
    this.fragment = fragment;
    inflater = LayoutInflater.from(ctx);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final MessageItemHolder holder;

    // Only a new view gets a holder. A recycled convertView must already carry one in its tag, or
    // the cast below yields null.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.fragment_message_notifies_item, null);

      holder = new MessageItemHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (MessageItemHolder) convertView.getTag();
    }

    final Message2 item = (Message2) getItem(position);

    // Visibility is set on every call because a recycled row keeps whatever state the previous
    // item left on it.
    holder.photo.setVisibility(View.VISIBLE);
    ImageLoader.getInstance()
        .displayImage(AppUtils2.toNormalImageUrl(item.picUrl), holder.photo,
            DisplayOptions.photoRounded5Options);

    // The badge shows only for a positive count. At zero or below it is hidden, although its text
    // is still set.
    if (item.count > 0) {
      holder.messagesCount.setText(String.valueOf(item.status));
      holder.messagesCount.setVisibility(View.VISIBLE);
    } else {
      holder.messagesCount.setText(String.valueOf(item.status));
      holder.messagesCount.setVisibility(View.GONE);
    }

    holder.remarkText.setText(item.content);
    holder.createTime.setText(item.createTime);

    return convertView;
  }
}
