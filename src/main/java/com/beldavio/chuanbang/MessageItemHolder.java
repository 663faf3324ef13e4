/*
 * Holds the views of one message list row, looked up once by id from the row's root view: the
 * avatar and designer images, the photo, the name, remark and creation time, and a message count.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MessageItemHolder {

	public TextView createTime;
	public ImageView designerAvatar;
	public TextView nameText;
	public TextView remarkText;

	public ImageView avatar;
	public ImageView photo;
	public TextView messagesCount;


	/**
	 * Each cast needs its id to be bound to the declared view type, and a missing id leaves its
	 * field null.
	 */
	public MessageItemHolder(View rootView) {
        avatar=(ImageView)rootView.findViewById(R.id.ivAvatar);
        designerAvatar=(ImageView)rootView.findViewById(R.id.ivDesigner);
        photo=(ImageView)rootView.findViewById(R.id.ivPhoto);
        nameText=(TextView)rootView.findViewById(R.id.tvName);
        remarkText=(TextView)rootView.findViewById(R.id.tvRemark);
        createTime=(TextView)rootView.findViewById(R.id.tvCtime);
        messagesCount=(TextView)rootView.findViewById(R.id.messagesCount);
        
	}
}
