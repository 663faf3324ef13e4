/*
 * Handles a tap on a chat message body and picks the action by message type. Pictures (type 2)
 * open full screen at the large image URL. Voice (type 4) starts a new AudioPlayer and stores it
 * on the activity. getView uses it from then on to rebind the playing animation. Every other type
 * opens a web view at the message's jumpUrl and hides the chat panels.
 */
package com.beldavio.chuanbang.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.AppUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.voice.AudioPlayer;

final class ChatMessageClickListener
    implements android.view.View.OnClickListener
{

    ChatMessageClickListener(ChatMessageAdapter chatmessageadapter, ChatMessage chatmessage)
    {
        adapter = chatmessageadapter;
        message = chatmessage;
    }

    public final void onClick(View view)
    {
        AppUtils.logDebug((new StringBuilder("Launch mContentView with context ")).append(adapter.activity.context).toString());
        if (message.type == 2) {
        	AnalyticsUtils.trackEvent(adapter.activity.context, ChatActionActivity.class.getSimpleName(), "Chat_View_Show_Picture");
            Activity activity = adapter.activity;
            String url = AppUtils2.toLargeImageUrl(message.getUrl());
            Intent intent = new Intent(activity, ImageActionActivity.class);
            intent.putExtra("EXTRA_URL", url);
            activity.startActivity(intent);
        } else if (message.type == 4) {
        	AnalyticsUtils.trackEvent(adapter.activity.context, ChatActionActivity.class.getSimpleName(), "Chat_View_Show_Voice");
            // The animation view is looked up inside the tapped view, so the content view must
            // contain R.id.voice_anim for voice rows.
            ImageView image = (ImageView)view.findViewById(R.id.voice_anim);
            // Replaces the activity's player each tap; ChatMessageAdapter compares
            // voicePlayer.getPath() with a message URL to decide which row animates.
            adapter.activity.voicePlayer = new AudioPlayer(adapter.activity.context, image, AppUtils2.rewriteHost(message.getUrl()), message.duration);
            adapter.activity.voicePlayer.play();
        } else {
            // The message title and jumpUrl are passed unchanged to the web view.
            IntentNavigator.openWebView(adapter.activity, message.title, message.jumpUrl);
            ChatActionActivity.hidePanels(adapter.activity);
        }
    }

    final ChatMessageAdapter adapter;
    final ChatMessage message;
}
