/*
 * Sends a failed message again when its resend icon is tapped. ChatMessageAdapter attaches this
 * listener only for sent messages with deliveryStatus 4 or 5.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.chat.ChatMessage;

final class ChatResendClickListener
    implements android.view.View.OnClickListener
{

    ChatResendClickListener(ChatMessageAdapter chatmessageadapter, ChatMessage chatmessage)
    {
        adapter = chatmessageadapter;
        message = chatmessage;
    }

    public final void onClick(View view)
    {
        ChatActionActivity.resendMessage(adapter.activity, message);
    }

    final ChatMessageAdapter adapter;
    final ChatMessage message;
}
