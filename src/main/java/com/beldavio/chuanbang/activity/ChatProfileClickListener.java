/*
 * Handles a tap on a chat avatar. With an empty sender uid it shows a toast. Otherwise, when
 * logged in, it opens the profile built by ChatMessageAdapter: the local account for own messages,
 * or the friend target for others.
 */
package com.beldavio.chuanbang.activity;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class ChatProfileClickListener
    implements android.view.View.OnClickListener
{

    ChatProfileClickListener(ChatMessageAdapter chatmessageadapter, ChatMessage chatmessage, UserInfo userinfo)
    {
        adapter = chatmessageadapter;
        message = chatmessage;
        user = userinfo;
    }

    public final void onClick(View view)
    {
        // Null or empty sendUid both take the toast branch.
        if (TextUtils.isEmpty(message.sendUid)) {
            adapter.activity.showToastResId(R.string.chat_frind_no);
        }else{
        	// When no account is logged in, nothing opens.
        	if(AccountUtils.isLoggedIn()){
        		IntentNavigator.openOtherPersonAccount(adapter.activity, user);
        	}else{
        		GlobalApplication application = GlobalApplication.instance;
        	}
        }
    }

    final ChatMessageAdapter adapter;
    final ChatMessage message;
    final UserInfo user;
}
