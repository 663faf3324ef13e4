/*
 * Holds the views of one chat list row, looked up once from the row's root view so that an adapter
 * can bind them again without repeating findViewById.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ChatItemHolder {
    public ImageView avatar;
    public TextView nameText;
    public TextView chatNumber;
    public ImageView designerAvatar;
    public TextView timestampText;
    public TextView detailText;
    public View itemLayout;
    
    /**
     * An id that is missing from the inflated layout leaves its field null, and a view of another
     * type makes its cast throw.
     */
    public ChatItemHolder(View rootView) {
        itemLayout=rootView.findViewById(R.id.layout_item);
        avatar=(ImageView)rootView.findViewById(R.id.ivAvatar);
        designerAvatar=(ImageView)rootView.findViewById(R.id.ivDesigner);
        nameText=(TextView)rootView.findViewById(R.id.name);
        timestampText=(TextView)rootView.findViewById(R.id.timestamp);
        detailText=(TextView)rootView.findViewById(R.id.detail);
        chatNumber=(TextView)rootView.findViewById(R.id.tvChatNumber);
       
    }
}
