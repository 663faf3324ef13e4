/*
 * Runs the action for a tapped rich menu item. It matches the item's drawable id and logs an
 * analytics event for each of the four known ids. Emoji toggles the face panel; photo and picture
 * open the camera or picker when sending is allowed. Any other id does nothing.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.EmojiItem;
import com.beldavio.chuanbang.utils.AnalyticsUtils;

final class RichMenuClickListener 
    implements android.view.View.OnClickListener
{

    RichMenuClickListener(RichMenuAdapter richmenuadapter, EmojiItem emojiitem)
    {
        adapter = richmenuadapter;
        item = emojiitem;
    }

    public final void onClick(View view)
    {
        switch (item.index)
        {
		// Font only records the event and starts no action.
		case R.drawable.butn_font:
	        AnalyticsUtils.trackEvent(adapter.activity.context, ChatActionActivity.class.getSimpleName(), "Chat_View_Click_Rich_Font");
	        break;
		case R.drawable.chat_rich_emotion:
	        AnalyticsUtils.trackEvent(adapter.activity.context, ChatActionActivity.class.getSimpleName(), "Chat_View_Click_Rich_Emoji");
	        ChatActionActivity.toggleFacePanel(adapter.activity);
	        break;
		case R.drawable.chat_rich_photo:
	        AnalyticsUtils.trackEvent(adapter.activity.context, ChatActionActivity.class.getSimpleName(), "Chat_View_Click_Rich_Camare");
	        // Photo and picture both schedule a scroll, then proceed only when canSend returns
	        // true.
	        adapter.activity.scheduleScroll();
	        if (ChatActionActivity.canSend(adapter.activity)) {
	        	ChatActionActivity.takePhoto(adapter.activity);
	        }
	        break;
		case R.drawable.chat_rich_pic:
	        AnalyticsUtils.trackEvent(adapter.activity.context, ChatActionActivity.class.getSimpleName(), "Chat_View_Click_Rich_Picture");
	        adapter.activity.scheduleScroll();
	        if (ChatActionActivity.canSend(adapter.activity)) {
	        	ChatActionActivity.pickPhoto(adapter.activity);
	        }
	        break;
        }
    }

    final RichMenuAdapter adapter;
    final EmojiItem item;
}
